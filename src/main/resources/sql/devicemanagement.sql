-- Schema of the device management database (SQL Server), with the rows that the code names.

CREATE TABLE DM_MultiEstado (
	idMultiEstado INT NOT NULL PRIMARY KEY,
	nome VARCHAR(50) NOT NULL
);

CREATE TABLE DM_TipoInterface (
	idTipoInterface INT NOT NULL PRIMARY KEY,
	nomeInterface VARCHAR(100) NOT NULL,
	grauPreferencia INT NULL,
	linguagemDesenvolvimento VARCHAR(20) NOT NULL,
	flagContemImagensDesign BIT NOT NULL,
	larguraMinima INT NULL
);

CREATE TABLE DM_TipoMMS (
	idTipoMMS INT NOT NULL PRIMARY KEY,
	flagSuportaSMIL BIT NOT NULL,
	versaoMMS VARCHAR(20) NULL,
	tamanhoMaximo INT NULL
);

CREATE TABLE DM_TipoMonofonico (
	nome VARCHAR(50) NOT NULL PRIMARY KEY,
	formaEnvio VARCHAR(50) NULL
);

CREATE TABLE DM_Grupos (
	idGrupo INT NOT NULL PRIMARY KEY,
	nome VARCHAR(100) NOT NULL,
	descricao VARCHAR(255) NULL
);

CREATE TABLE DM_Atributo (
	idAtributo INT NOT NULL PRIMARY KEY,
	nome VARCHAR(100) NOT NULL,
	descricao VARCHAR(255) NULL
);

CREATE TABLE DM_Aparelho (
	userAgent VARCHAR(255) NOT NULL PRIMARY KEY,
	idTipoInterface INT NULL REFERENCES DM_TipoInterface (idTipoInterface),
	fabricante VARCHAR(100) NULL,
	modelo VARCHAR(100) NULL,
	uaProf VARCHAR(255) NULL,
	alturaBrowser INT NULL,
	larguraBrowser INT NULL,
	alturaDownload INT NULL,
	larguraDownload INT NULL,
	numeroCores INT NULL,
	flagSuportaWallpaper BIT NOT NULL DEFAULT 0,
	flagSuportaImagemAnimada BIT NOT NULL DEFAULT 0,
	tamanhoMaxDownloadImagem INT NULL,
	flagSuportaSomMP3 BIT NOT NULL DEFAULT 0,
	bitRateSomMP3 INT NULL,
	flagSuportaSomAMR BIT NOT NULL DEFAULT 0,
	bitRateSomAMR INT NULL,
	flagSuportaSomPolifonico BIT NOT NULL DEFAULT 0,
	flagSuportaSomPolifonicoSPMIDI BIT NOT NULL DEFAULT 0,
	numeroCanaisSom INT NULL,
	flagSuportaSomMonofonico BIT NOT NULL DEFAULT 0,
	tipoMonofonico VARCHAR(50) NULL REFERENCES DM_TipoMonofonico (nome),
	tamanhoMaxDownloadSom INT NULL,
	qualidadeAudioSpeaker INT NULL,
	flagSuportaWAP BIT NOT NULL DEFAULT 0,
	flagSuportaMMS BIT NOT NULL DEFAULT 0,
	idTipoMMS INT NULL REFERENCES DM_TipoMMS (idTipoMMS),
	flagMediaAutoPlay BIT NOT NULL DEFAULT 0,
	flagSuportaVideo BIT NOT NULL DEFAULT 0,
	flagSuportaVideo3GPP BIT NOT NULL DEFAULT 0,
	flagSuportaVideoMPEG4 BIT NOT NULL DEFAULT 0,
	bitRateVideo3GPP INT NULL,
	flagSuportaVideoQVGA BIT NOT NULL DEFAULT 0,
	flagSuportaVideoQCIF BIT NOT NULL DEFAULT 0,
	flagSuportaVideoSQCIF BIT NOT NULL DEFAULT 0,
	videoMaxFrameRate INT NULL,
	tamanhoMaxDownloadVideo INT NULL,
	multiEstadoSuportaDRM INT NULL REFERENCES DM_MultiEstado (idMultiEstado),
	dataInsercao DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	dataAprovacao DATETIME NULL
);

CREATE TABLE DM_AparelhoXGrupo (
	userAgent VARCHAR(255) NOT NULL REFERENCES DM_Aparelho (userAgent),
	idGrupo INT NOT NULL REFERENCES DM_Grupos (idGrupo),
	PRIMARY KEY (userAgent, idGrupo)
);

CREATE TABLE DM_AparelhoXAtributo (
	userAgent VARCHAR(255) NOT NULL REFERENCES DM_Aparelho (userAgent),
	idAtributo INT NOT NULL REFERENCES DM_Atributo (idAtributo),
	valor VARCHAR(255) NULL,
	PRIMARY KEY (userAgent, idAtributo)
);

INSERT INTO DM_MultiEstado (idMultiEstado, nome) VALUES (1, 'SIM');
INSERT INTO DM_MultiEstado (idMultiEstado, nome) VALUES (2, 'NAO');
INSERT INTO DM_MultiEstado (idMultiEstado, nome) VALUES (3, 'TALVEZ');

INSERT INTO DM_TipoInterface (idTipoInterface, nomeInterface, grauPreferencia, linguagemDesenvolvimento, flagContemImagensDesign, larguraMinima) VALUES (1, 'WML Basica', 1, 'WML', 0, 0);
INSERT INTO DM_TipoInterface (idTipoInterface, nomeInterface, grauPreferencia, linguagemDesenvolvimento, flagContemImagensDesign, larguraMinima) VALUES (2, 'WML Power', 2, 'WML', 1, 96);
INSERT INTO DM_TipoInterface (idTipoInterface, nomeInterface, grauPreferencia, linguagemDesenvolvimento, flagContemImagensDesign, larguraMinima) VALUES (3, 'XHTML Basica', 3, 'XHTML', 0, 0);
INSERT INTO DM_TipoInterface (idTipoInterface, nomeInterface, grauPreferencia, linguagemDesenvolvimento, flagContemImagensDesign, larguraMinima) VALUES (4, 'XHTML Power', 4, 'XHTML', 1, 128);

INSERT INTO DM_TipoMonofonico (nome, formaEnvio) VALUES ('SCKL', 'SMS');
INSERT INTO DM_TipoMonofonico (nome, formaEnvio) VALUES ('iMelody', 'WAP');
