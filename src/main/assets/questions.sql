CREATE TABLE questions_old (_id INTEGER PRIMARY KEY, amtlich TEXT, kapitel TEXT, frage TEXT, antwort1 TEXT, antwort2 TEXT, antwort3 TEXT, richtig TEXT, bild TEXT, dateigroesse INTEGER DEFAULT 0, box INTEGER DEFAULT 1);
CREATE TABLE questions_new (_id INTEGER PRIMARY KEY, amtlich TEXT, kapitel TEXT, frage TEXT, antwort1 TEXT, antwort2 TEXT, antwort3 TEXT, richtig TEXT, bild TEXT, dateigroesse INTEGER DEFAULT 0, box INTEGER DEFAULT 1);
INSERT INTO questions_old (amtlich, kapitel, frage, antwort1, antwort2, antwort3, richtig, bild, dateigroesse) VALUES
('1.1-001', 'Verhalten im Verkehr', 'Was gilt für das Fahren mit dem Mofa auf dem Gehweg?', 'Es ist verboten', 'Es ist erlaubt, wenn kein Fußgänger zu sehen ist', NULL, '1', NULL, 0),
('1.1-002', 'Verhalten im Verkehr', 'Wie verhalten Sie sich an einem Fußgängerüberweg, an dem Fußgänger warten?', 'Ich lasse die Fußgänger queren', 'Ich halte bei Bedarf an', 'Ich hupe und fahre weiter', '12', NULL, 0),
('1.1-003', 'Verhalten im Verkehr', 'Wann müssen Sie den Fahrtrichtungsanzeiger benutzen?', 'Beim Abbiegen', 'Beim Anfahren vom Fahrbahnrand', 'Nur bei Dunkelheit', '12', NULL, 0),
('1.1-004', 'Verhalten im Verkehr', 'Welches Verkehrszeichen sehen Sie hier?', 'Vorfahrt gewähren', 'Verbot für Krafträder', 'Einbahnstraße', '1', 'bild1.png', 0),
('1.1-005', 'Verhalten im Verkehr', 'Worauf müssen Sie in dieser Situation achten?', 'Auf das Kind am Fahrbahnrand', 'Auf den Gegenverkehr', NULL, '12', NULL, 2048),
('1.1-006', 'Verhalten im Verkehr', 'Wie weit rechts fahren Sie mit dem Mofa?', 'So weit rechts wie möglich', 'In der Fahrbahnmitte', NULL, '1', NULL, 0),
('2.1-001', 'Technik', 'Wie oft sollten Sie den Reifendruck prüfen?', 'Regelmäßig, etwa alle zwei Wochen', 'Nur bei der Hauptuntersuchung', NULL, '1', NULL, 0),
('2.1-002', 'Technik', 'Was kann eine abgefahrene Bremse bewirken?', 'Einen längeren Bremsweg', 'Einen kürzeren Bremsweg', 'Ein Blockieren der Räder', '1', NULL, 0),
('2.1-003', 'Technik', 'Welche Beleuchtung muss ein Mofa haben?', 'Scheinwerfer', 'Schlussleuchte', 'Nebelscheinwerfer', '12', NULL, 0),
('2.1-004', 'Technik', 'Wann ist ein Schutzhelm beim Mofafahren vorgeschrieben?', 'Immer', 'Nur außerorts', NULL, '1', NULL, 0);
INSERT INTO questions_new (amtlich, kapitel, frage, antwort1, antwort2, antwort3, richtig, bild, dateigroesse)
SELECT amtlich, kapitel, frage, antwort1, antwort2, antwort3, richtig, bild, dateigroesse FROM questions_old ORDER BY _id DESC;
UPDATE questions_new SET frage = 'Dürfen Sie mit dem Mofa auf dem Gehweg fahren?' WHERE amtlich = '1.1-001';
