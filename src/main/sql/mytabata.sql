-- The asset database that SQLiteAssetHelper copies on first use (assets/databases/mytabata.db).
-- Names in muscle_group and identifiers in exercise are string resource keys; an exercise's
-- identifier also names its thumbnail drawable.

CREATE TABLE exercise (_id INTEGER PRIMARY KEY, identifier TEXT NOT NULL, youtube_id TEXT, difficulty TEXT NOT NULL);
CREATE TABLE muscle_group (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE exercise_muscle_group (exercise_id INTEGER NOT NULL, muscle_group_id INTEGER NOT NULL);
CREATE TABLE key_point (_id INTEGER PRIMARY KEY, key_point TEXT NOT NULL);
CREATE TABLE exercise_key_point (exercise_id INTEGER NOT NULL, key_point_id INTEGER NOT NULL);
CREATE TABLE programme (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, level TEXT);
CREATE TABLE programme_exercise (programme_id INTEGER NOT NULL, exercise_id INTEGER NOT NULL);
CREATE TABLE custom_programme (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL);
CREATE TABLE custom_programme_exercise (custom_programme_id INTEGER NOT NULL, exercise_id INTEGER NOT NULL, position INTEGER NOT NULL);
CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, length INTEGER NOT NULL, timestamp DATETIME DEFAULT CURRENT_TIMESTAMP);

INSERT INTO exercise VALUES
  (1, 'burpees', 'yt_burpees', 'hard'),
  (2, 'push_ups', 'yt_push_ups', 'medium'),
  (3, 'squats', 'yt_squats', 'easy'),
  (4, 'mountain_climbers', 'yt_mountain_climbers', 'medium'),
  (5, 'jumping_jacks', 'yt_jumping_jacks', 'easy'),
  (6, 'lunges', 'yt_lunges', 'easy'),
  (7, 'plank_jacks', 'yt_plank_jacks', 'medium'),
  (8, 'tuck_jumps', 'yt_tuck_jumps', 'hard');

INSERT INTO muscle_group VALUES (1, 'arms'), (2, 'core'), (3, 'legs'), (4, 'full_body');

INSERT INTO exercise_muscle_group VALUES
  (1, 4), (1, 3), (2, 1), (2, 2), (3, 3), (4, 2), (4, 3), (5, 4), (6, 3), (7, 2), (7, 1), (8, 3);

INSERT INTO key_point VALUES
  (1, 'Keep your back straight'),
  (2, 'Land softly on your feet'),
  (3, 'Keep your elbows close to the body'),
  (4, 'Push your hips back'),
  (5, 'Keep your knees behind your toes'),
  (6, 'Drive your knees towards your chest'),
  (7, 'Keep your core tight'),
  (8, 'Breathe out on the effort');

INSERT INTO exercise_key_point VALUES
  (1, 2), (1, 8), (2, 1), (2, 3), (3, 4), (3, 5), (4, 6), (4, 7), (5, 2), (6, 5), (6, 1), (7, 7), (8, 6), (8, 2);

INSERT INTO programme VALUES (1, 'Tokyo', 'medium'), (2, 'Hokkaido', 'hard');

INSERT INTO programme_exercise VALUES
  (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7), (1, 8),
  (2, 8), (2, 7), (2, 6), (2, 5), (2, 4), (2, 3), (2, 2), (2, 1);

PRAGMA user_version = 8;
