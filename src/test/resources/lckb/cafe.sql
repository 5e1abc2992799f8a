-- LCKB tables with letters beyond ASCII, for toaster_ODBC (H2, MODE=MSSQLServer).
CREATE TABLE [LCKB_SSIDs] ([ssid] INT PRIMARY KEY, [mpos] VARCHAR(1) NOT NULL);
INSERT INTO [LCKB_SSIDs] ([ssid], [mpos]) VALUES (100000001, 'n'), (100000002, 'n');
CREATE TABLE [LCKB_HR_Features] ([hypo] INT NOT NULL, [hyper] INT NOT NULL, [mindist] INT NOT NULL);
INSERT INTO [LCKB_HR_Features] ([hypo], [hyper], [mindist]) VALUES (100000001, 100000002, 1);
CREATE TABLE [LCKB_SR_Features] ([ssid] INT NOT NULL, [fssid] INT NOT NULL, [ftypeID] INT NOT NULL);
INSERT INTO [LCKB_SR_Features] ([ssid], [fssid], [ftypeID]) VALUES (100000001, 100000002, 1118);
CREATE TABLE [LCKB_lexRecords] ([term] VARCHAR(64) NOT NULL, [mpos] VARCHAR(1) NOT NULL, [lemma] VARCHAR(64),
	[ssid] INT NOT NULL, [senseScore] REAL NOT NULL, [wfTypes] VARCHAR(16));
INSERT INTO [LCKB_lexRecords] ([term], [mpos], [lemma], [ssid], [senseScore], [wfTypes]) VALUES
('café', 'n', NULL, 100000001, 1.0, 'lemma'),
('cafés', 'n', 'café', 100000001, 1.0, 'inflected'),
('coffeehouse', 'n', NULL, 100000001, 1.0, 'lemma'),
('restaurant', 'n', NULL, 100000002, 1.0, 'lemma');
