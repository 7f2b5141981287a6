-- The app database: schema and sample content, run once when the database is created.
-- Each statement ends with a semicolon at the end of a line.

-- Topics, grouped in sections (idSeccion); tipo picks a topic's player (-1 = standard),
-- estado is 0 new, 1 started, 2 done.
CREATE TABLE Temas (idTema INTEGER PRIMARY KEY, idSeccion INTEGER, nombre TEXT, descripcion TEXT DEFAULT '', tipo INTEGER DEFAULT -1, estado INTEGER DEFAULT 0);
-- The tests of each topic and the plain tests (Test), with their states.
CREATE TABLE TemaTest (idTemaTest INTEGER PRIMARY KEY, idTema INTEGER, numero INTEGER, estado INTEGER DEFAULT 0);
CREATE TABLE Test (idRelacion INTEGER PRIMARY KEY, numero INTEGER, estado INTEGER DEFAULT 0);
CREATE TABLE ExamenesRealesGrupo (idExamenRealGrupo INTEGER PRIMARY KEY, nombre TEXT, iconoTema TEXT);
CREATE TABLE ExamenesReales (idExamen INTEGER PRIMARY KEY, examenReal TEXT, numeroPreguntas INTEGER, estado INTEGER DEFAULT 0, activo INTEGER DEFAULT 1, idExamenRealGrupo INTEGER);
-- A question belongs to a topic test, a plain test, a topic and possibly a real exam (-1 = none).
CREATE TABLE Preguntas (idPregunta INTEGER PRIMARY KEY, idTemaTest INTEGER, idRelacion INTEGER, idTema INTEGER DEFAULT -1, idExamen INTEGER DEFAULT -1, pregunta TEXT, detalle TEXT DEFAULT '');
CREATE TABLE Respuestas (idRespuesta INTEGER PRIMARY KEY, idPregunta INTEGER, respuesta TEXT, correcta INTEGER DEFAULT 0);
-- Results: fecha is dd/MM/yyyy, preguntasFalladas the comma-separated failed question ids.
CREATE TABLE Test_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idRelacion INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT DEFAULT '');
CREATE TABLE TemaTest_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idTemaTest INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT DEFAULT '');
CREATE TABLE ExamenesReales_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idExamen INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT DEFAULT '');
CREATE TABLE Configuracion (clave TEXT PRIMARY KEY, valor TEXT);
-- Other apps: tipo is the kind of app (1 to 6, 11 to 14); the row with an image is the promo.
CREATE TABLE OtrasApps (idApp INTEGER PRIMARY KEY, nombre TEXT, enlace TEXT, icono TEXT, tipo INTEGER DEFAULT 0, color TEXT, imagen TEXT);

INSERT INTO Temas (idTema, idSeccion, nombre) VALUES
 (1, 1, 'La Constitución Española de 1978'),
 (2, 1, 'Las Cortes Generales'),
 (3, 2, 'El procedimiento administrativo común');
INSERT INTO TemaTest (idTemaTest, idTema, numero) VALUES (1, 1, 1), (2, 1, 2), (3, 2, 1), (4, 2, 2), (5, 3, 1), (6, 3, 2);
-- Five plain tests: the blocks screen joins a last block of fewer than five to the one before it,
-- so a single block needs at least five.
INSERT INTO Test (idRelacion, numero) VALUES (1, 1), (2, 2), (3, 3), (4, 4), (5, 5);
INSERT INTO ExamenesRealesGrupo (idExamenRealGrupo, nombre, iconoTema) VALUES
 (1, 'Auxiliar Administrativo', 'icono_tema_general'),
 (2, 'Administrativo', 'icono_tema_general');
INSERT INTO ExamenesReales (idExamen, examenReal, numeroPreguntas, idExamenRealGrupo) VALUES
 (1, 'Auxiliar Administrativo 2019', 4, 1),
 (2, 'Auxiliar Administrativo 2021', 4, 1),
 (3, 'Administrativo 2018', 4, 2),
 (4, 'Administrativo 2020', 4, 2);
INSERT INTO Preguntas (idPregunta, idTemaTest, idRelacion, idTema, idExamen, pregunta, detalle) VALUES
 (1, 1, 1, 1, 1, '¿En qué fecha se ratificó la Constitución Española en referéndum?', ''),
 (2, 1, 2, 1, 1, '¿Cuántos artículos tiene la Constitución Española?', ''),
 (3, 1, 3, 1, 1, '¿Qué título de la Constitución regula la Corona?', 'Título II, artículos 56 a 65.'),
 (4, 2, 1, 1, 1, 'Según el artículo 1.3, la forma política del Estado español es:', ''),
 (5, 2, 2, 1, 2, 'Según el artículo 12, los españoles son mayores de edad a los:', ''),
 (6, 2, 3, 1, 2, 'Según el artículo 5, la capital del Estado es la villa de:', ''),
 (7, 3, 1, 2, 2, 'Las Cortes Generales están formadas por:', 'Artículo 66.1 de la Constitución.'),
 (8, 3, 2, 2, 2, '¿Por cuántos años se eligen el Congreso y el Senado?', ''),
 (9, 3, 3, 2, 3, 'El Congreso se compone de un mínimo y un máximo de:', ''),
 (10, 4, 1, 2, 3, '¿Qué cámara otorga su confianza al candidato a Presidente del Gobierno?', 'Artículo 99 de la Constitución.'),
 (11, 4, 2, 2, 3, 'La iniciativa legislativa popular exige no menos de:', ''),
 (12, 4, 3, 2, 3, 'La aprobación de las leyes orgánicas exige en el Congreso:', ''),
 (13, 5, 1, 3, 4, '¿Qué ley regula el procedimiento administrativo común de las Administraciones Públicas?', ''),
 (14, 5, 2, 3, 4, 'Si la norma del procedimiento no fija el plazo máximo para resolver y notificar, este es de:', ''),
 (15, 5, 3, 3, 4, 'Salvo que una ley disponga otro cómputo, los plazos señalados por días son:', ''),
 (16, 6, 1, 3, 4, 'El plazo para interponer el recurso de alzada contra un acto expreso es de:', ''),
 (17, 6, 2, 3, -1, 'El recurso potestativo de reposición se interpone ante:', ''),
 (18, 6, 3, 3, -1, '¿Qué artículo de la Ley 39/2015 regula los actos nulos de pleno derecho?', ''),
 (19, NULL, 4, -1, -1, '¿Quién es el Jefe del Estado según la Constitución?', 'Artículo 56.1 de la Constitución.'),
 (20, NULL, 4, -1, -1, '¿Qué artículo de la Constitución proclama la igualdad de los españoles ante la ley?', ''),
 (21, NULL, 4, -1, -1, '¿A quién corresponde sancionar y promulgar las leyes?', ''),
 (22, NULL, 5, -1, -1, '¿Cuántos miembros tiene el Tribunal Constitucional?', ''),
 (23, NULL, 5, -1, -1, '¿Por cuántos años se nombra a los miembros del Tribunal Constitucional?', ''),
 (24, NULL, 5, -1, -1, '¿Qué ley regula el régimen jurídico del sector público?', '');
INSERT INTO Respuestas (idPregunta, respuesta, correcta) VALUES
 (1, 'El 6 de diciembre de 1978', 1), (1, 'El 27 de diciembre de 1978', 0), (1, 'El 29 de diciembre de 1978', 0), (1, 'El 31 de octubre de 1978', 0),
 (2, '169', 1), (2, '159', 0), (2, '179', 0),
 (3, 'El Título II', 1), (3, 'El Título I', 0), (3, 'El Título III', 0), (3, 'El Título preliminar', 0),
 (4, 'La Monarquía parlamentaria', 1), (4, 'La República federal', 0), (4, 'La Monarquía absoluta', 0),
 (5, '18 años', 1), (5, '16 años', 0), (5, '21 años', 0), (5, '14 años', 0),
 (6, 'Madrid', 1), (6, 'Toledo', 0), (6, 'Sevilla', 0),
 (7, 'El Congreso de los Diputados y el Senado', 1), (7, 'El Congreso y el Consejo de Estado', 0), (7, 'El Senado y el Tribunal Constitucional', 0),
 (8, 'Cuatro años', 1), (8, 'Cinco años', 0), (8, 'Seis años', 0), (8, 'Tres años', 0),
 (9, '300 y 400 diputados', 1), (9, '250 y 350 diputados', 0), (9, '350 y 450 diputados', 0),
 (10, 'El Congreso de los Diputados', 1), (10, 'El Senado', 0), (10, 'Las Cortes en sesión conjunta', 0),
 (11, '500.000 firmas acreditadas', 1), (11, '100.000 firmas acreditadas', 0), (11, '1.000.000 de firmas acreditadas', 0),
 (12, 'Mayoría absoluta en una votación final sobre el conjunto del proyecto', 1), (12, 'Mayoría simple', 0), (12, 'Mayoría de tres quintos', 0),
 (13, 'La Ley 39/2015, de 1 de octubre', 1), (13, 'La Ley 40/2015, de 1 de octubre', 0), (13, 'La Ley 30/1992, de 26 de noviembre', 0),
 (14, 'Tres meses', 1), (14, 'Seis meses', 0), (14, 'Un mes', 0),
 (15, 'Hábiles', 1), (15, 'Naturales', 0), (15, 'Laborables de lunes a viernes', 0),
 (16, 'Un mes', 1), (16, 'Tres meses', 0), (16, 'Dos meses', 0), (16, 'Quince días', 0),
 (17, 'El mismo órgano que dictó el acto', 1), (17, 'El órgano superior jerárquico', 0), (17, 'El juzgado de lo contencioso-administrativo', 0),
 (18, 'El artículo 47', 1), (18, 'El artículo 48', 0), (18, 'El artículo 39', 0),
 (19, 'El Rey', 1), (19, 'El Presidente del Gobierno', 0), (19, 'El Presidente del Congreso', 0),
 (20, 'El artículo 14', 1), (20, 'El artículo 1', 0), (20, 'El artículo 24', 0),
 (21, 'Al Rey', 1), (21, 'Al Presidente del Gobierno', 0), (21, 'Al Tribunal Constitucional', 0),
 (22, 'Doce', 1), (22, 'Nueve', 0), (22, 'Quince', 0),
 (23, 'Nueve años', 1), (23, 'Cinco años', 0), (23, 'Doce años', 0),
 (24, 'La Ley 40/2015, de 1 de octubre', 1), (24, 'La Ley 39/2015, de 1 de octubre', 0), (24, 'La Ley 30/1992, de 26 de noviembre', 0);
INSERT INTO OtrasApps (idApp, nombre, enlace, icono, tipo, color, imagen) VALUES
 (1, 'Test de oposiciones', 'market://details?id=app.quizapp', 'icono_app.png', 1, '#FFCDD2', NULL),
 (2, 'Test de oposiciones de Justicia', 'market://details?id=app.quizapp.justicia', 'icono_justicia.png', 1, '#D7CCC8', NULL),
 (3, 'Test del permiso de conducir', 'market://details?id=app.quizapp.dgt', 'icono_dgt.png', 3, '#FFF9C4', NULL),
 (4, 'Test de inglés', 'market://details?id=app.quizapp.ingles', 'icono_ingles.png', 4, '#B2DFDB', NULL),
 (5, 'Versión para PC', NULL, 'icono_pc.png', 0, '#1565C0', 'promocion_pc.png');
