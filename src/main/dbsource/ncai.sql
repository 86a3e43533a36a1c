-- Source of src/main/res/raw/ncai.db, the dream book that DreamDbOperater opens (R.raw.ncai).
-- Made-up entries: a dream and its two 7-digit number lists; the *_four columns hold the first
-- four digits, which the number search matches. Table and columns as DreamData creates them.
-- Rebuild: rm -f src/main/res/raw/ncai.db && sqlite3 src/main/res/raw/ncai.db < src/main/dbsource/ncai.sql
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE dreamtable (id INTEGER PRIMARY KEY AUTOINCREMENT, dream text NOT NULL, firstnumber  text NOT NULL, secondnumber TEXT NOT NULL, firstnumber_four  text NOT NULL, secondnumber_four TEXT NOT NULL, pic TEXT NOT NULL, sourcebook TEXT NOT NULL);
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('结婚', '5260181', '5908301', '5260', '5908', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('地震', '6613186', '0913909', '6613', '0913', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('橘子', '9603082', '4628194', '9603', '4628', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('铅笔', '8219935', '1819093', '8219', '1819', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('地图', '7865797', '5432319', '7865', '5432', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('台风', '4875749', '1186252', '4875', '1186', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('手杖', '7601895', '5597971', '7601', '5597', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('潜水员', '1471049', '7465075', '1471', '7465', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('美女', '5260734', '2366712', '5260', '2366', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('日历', '7684268', '4656321', '7684', '4656', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('脸', '2233079', '2440268', '2233', '2440', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('中国', '5995289', '0786666', '5995', '0786', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('猪仔', '1760313', '7215901', '1760', '7215', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('地主', '0928159', '0139624', '0928', '0139', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('驾车', '5957117', '7774121', '5957', '7774', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('摩托', '5472803', '8528084', '5472', '8528', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('安全帽', '1485253', '8885393', '1485', '8885', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('卖当归', '3633875', '0047439', '3633', '0047', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('密蜂', '5755131', '3735379', '5755', '3735', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('下雨', '9075116', '3726516', '9075', '3726', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('飞机', '7612220', '2972997', '7612', '2972', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('老虎', '5288200', '1826330', '5288', '1826', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('大海', '4348395', '4862057', '4348', '4862', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('月亮', '9868282', '8807290', '9868', '8807', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('太阳', '2227918', '0588871', '2227', '0588', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('钱包', '8033401', '8780175', '8033', '8780', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('钥匙', '9898347', '8878384', '9898', '8878', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('火车', '8372616', '7513613', '8372', '7513', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('小狗', '4125242', '7316723', '4125', '7316', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('黑猫', '2686563', '5515058', '2686', '5515', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('鲜花', '7706589', '4811311', '7706', '4811', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('蛇', '4402426', '4628897', '4402', '4628', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('鱼', '5140261', '4014193', '5140', '4014', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('牙齿掉了', '1417058', '6492083', '1417', '6492', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('婴儿', '1234026', '4834782', '1234', '4834', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('考试', '4504000', '8838737', '4504', '8838', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('房子着火', '1678684', '3353265', '1678', '3353', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('捡到钱', '0201462', '0168493', '0201', '0168', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('爬山', '4072247', '1234853', '4072', '1234', '', '经典梦册');
INSERT INTO dreamtable (dream, firstnumber, secondnumber, firstnumber_four, secondnumber_four, pic, sourcebook) VALUES ('下雪', '0435205', '6174833', '0435', '6174', '', '经典梦册');
