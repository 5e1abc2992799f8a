-- LCKB: a small English lexicon for the tables that norrania.LCKB.encode.toaster_ODBC reads.
-- Load with H2 in MODE=MSSQLServer (the SQL of toaster_ODBC quotes names in brackets).
-- mpos: n noun, v verb, a adjective, r adverb, o pronoun, e preposition, d determiner, c conjunction.
-- ssid: first digit = word class (1 noun, 2 verb, 3 adjective, 5 pronoun, 6 preposition, 7 determiner, 8 conjunction).

CREATE TABLE [LCKB_SSIDs] ([ssid] INT PRIMARY KEY, [mpos] VARCHAR(1) NOT NULL);
INSERT INTO [LCKB_SSIDs] ([ssid], [mpos]) VALUES
(100000001, 'n'), -- bank | depository | depository financial institution | banking company: a financial institution that accepts deposits and lends money
(100000002, 'n'), -- bank | riverbank: sloping land beside a body of water
(100000003, 'n'), -- bank | bank building: a building in which a bank does business
(100000004, 'n'), -- loan: a sum of money lent at interest
(100000005, 'n'), -- account | bank account: a fund that a customer has entrusted to a bank
(100000006, 'n'), -- account | report | story: a record or narrative description of past events
(100000007, 'n'), -- manager | director | managing director: someone who controls resources and expenditures
(100000008, 'n'), -- data | information: a collection of facts from which conclusions may be drawn
(100000009, 'n'), -- test | examination | exam: a set of questions or exercises evaluating skill or knowledge
(100000010, 'n'), -- cat | true cat | house cat: a small domesticated feline mammal
(100000011, 'n'), -- dog | domestic dog: a domesticated canine mammal
(100000012, 'n'), -- mat: a floor covering for wiping the feet or sitting on
(100000020, 'n'), -- analysis: an investigation of the component parts of a whole
(100000021, 'n'), -- investigation | investigating: the work of inquiring into something thoroughly
(100000100, 'n'), -- finance: the commercial activity of providing funds and capital
(100000101, 'n'), -- financial institution | financial organization: an institution whose business is handling money
(100000102, 'n'), -- institution | establishment: an organization founded for a specific purpose
(100000103, 'n'), -- organization | organisation: a group of people who work together
(100000104, 'n'), -- commerce | commercialism: transactions involving the exchange of goods or money
(100000105, 'n'), -- banking: transacting business with a bank
(100000110, 'n'), -- money: the most common medium of exchange
(100000111, 'n'), -- medium of exchange | monetary system: anything generally accepted as a standard of value
(100000120, 'n'), -- debt: money or goods owed to someone
(100000121, 'n'), -- liability | financial obligation: an obligation to pay money to another party
(100000130, 'n'), -- funds | finances | monetary resource: assets in the form of money
(100000131, 'n'), -- assets: anything of material value owned by a person or firm
(100000140, 'n'), -- statement: a message stating something
(100000150, 'n'), -- administrator | decision maker: someone who manages an organization
(100000151, 'n'), -- person | individual | someone: a human being
(100000160, 'n'), -- collection | aggregation: several things grouped together
(100000170, 'n'), -- assessment | evaluation: the act of judging or assessing
(100000180, 'n'), -- feline | felid: any of various lithe-bodied carnivorous mammals
(100000181, 'n'), -- carnivore: a terrestrial or aquatic flesh-eating mammal
(100000182, 'n'), -- mammal: a warm-blooded vertebrate animal
(100000183, 'n'), -- animal | beast | creature: a living organism that moves voluntarily
(100000184, 'n'), -- canine | canid: any of various fissiped mammals with nonretractile claws
(100000186, 'n'), -- pack: a group of hunting animals
(100000190, 'n'), -- floor cover | floor covering: a covering for a floor
(100000191, 'n'), -- covering: an artifact that covers something else
(100000201, 'n'), -- slope | incline | side: an elevated geological formation
(100000202, 'n'), -- geological formation | formation: the geological features of the earth
(100000210, 'n'), -- river: a large natural stream of water
(100000211, 'n'), -- stream | watercourse: a natural body of running water
(100000301, 'n'), -- building | edifice: a structure that has a roof and walls
(100000302, 'n'), -- structure | construction: a thing constructed
(100000220, 'n'), -- leaf | leafage: the main organ of photosynthesis in higher plants
(200000001, 'v'), -- approve | sanction: give sanction to
(200000002, 'v'), -- approve: judge to be right or commendable
(200000003, 'v'), -- disapprove: consider bad or wrong
(200000010, 'v'), -- analyze | analyse | study | examine: consider in detail and subject to an analysis
(200000011, 'v'), -- analyze | analyse | break down | dissect: break down into components
(200000020, 'v'), -- put | set | place | lay: put into a certain place or abstract location
(200000021, 'v'), -- invest | put | commit: make an investment
(200000030, 'v'), -- sit: be seated
(200000031, 'v'), -- sit | sit down: take a seat
(200000040, 'v'), -- chase | chase after | pursue | dog | tail: go after with the intent to catch
(200000041, 'v'), -- chase | chase away | drive away: force to go away
(200000050, 'v'), -- be: have the quality of being
(200000060, 'v'), -- manage | handle: be in charge of or deal with
(200000070, 'v'), -- finance: obtain or provide money for
(200000080, 'v'), -- lend | loan: bestow a loan upon
(200000090, 'v'), -- bank: do business with a bank or keep an account at a bank
(200000101, 'v'), -- authorize | authorise | clear: grant authorization or clearance for
(200000102, 'v'), -- evaluate | judge: form a critical opinion of
(200000112, 'v'), -- separate | divide: act as a barrier between or divide into parts
(200000120, 'v'), -- move | displace: cause to move or shift into a new position
(200000130, 'v'), -- be | lie: occupy a certain position or area
(200000132, 'v'), -- change posture: undergo a change in bodily posture
(200000141, 'v'), -- travel | go | move: change location
(200000142, 'v'), -- expel | throw out: force to leave or move out
(200000150, 'v'), -- leave | go away | depart: go away from a place
(300000001, 'a'), -- financial: involving financial matters
(500000001, 'o'), -- she: a female person already mentioned
(500000002, 'o'), -- her: objective case of she
(500000003, 'o'), -- he: a male person already mentioned
(500000004, 'o'), -- it: a thing already mentioned
(500000005, 'o'), -- they: persons or things already mentioned
(600000001, 'e'), -- in: inside or within
(600000002, 'e'), -- at: in or near a place or time
(600000003, 'e'), -- on: in contact with and supported by a surface
(600000004, 'e'), -- by: identifying the agent of a passive verb
(600000005, 'e'), -- of: belonging to or relating to
(600000006, 'e'), -- to: in the direction of
(600000007, 'e'), -- with: accompanied by
(700000001, 'd'), -- the: definite article
(700000002, 'd'), -- her: belonging to her
(700000003, 'd'), -- a | an: indefinite article
(700000004, 'd'), -- his: belonging to him
(700000005, 'd'), -- this | that: the one near or already mentioned
(800000001, 'c'), -- and: joins words or clauses
(800000002, 'c'), -- or: joins alternatives
(800000003, 'c'); -- but: joins contrasting clauses

-- hypernyms: every ancestor of a sense with its distance (mindist)
CREATE TABLE [LCKB_HR_Features] ([hypo] INT NOT NULL, [hyper] INT NOT NULL, [mindist] INT NOT NULL);
INSERT INTO [LCKB_HR_Features] ([hypo], [hyper], [mindist]) VALUES
(100000001, 100000101, 1),
(100000001, 100000102, 2),
(100000001, 100000103, 3),
(100000002, 100000201, 1),
(100000002, 100000202, 2),
(100000003, 100000301, 1),
(100000003, 100000302, 2),
(100000004, 100000120, 1),
(100000004, 100000121, 2),
(100000005, 100000130, 1),
(100000005, 100000131, 2),
(100000006, 100000140, 1),
(100000007, 100000150, 1),
(100000007, 100000151, 2),
(100000008, 100000160, 1),
(100000009, 100000170, 1),
(100000010, 100000180, 1),
(100000010, 100000181, 2),
(100000010, 100000182, 3),
(100000010, 100000183, 4),
(100000011, 100000184, 1),
(100000011, 100000181, 2),
(100000011, 100000182, 3),
(100000011, 100000183, 4),
(100000012, 100000190, 1),
(100000012, 100000191, 2),
(100000020, 100000021, 1),
(100000100, 100000104, 1),
(100000101, 100000102, 1),
(100000101, 100000103, 2),
(100000102, 100000103, 1),
(100000105, 100000100, 1),
(100000105, 100000104, 2),
(100000110, 100000111, 1),
(100000120, 100000121, 1),
(100000130, 100000131, 1),
(100000150, 100000151, 1),
(100000180, 100000181, 1),
(100000180, 100000182, 2),
(100000180, 100000183, 3),
(100000181, 100000182, 1),
(100000181, 100000183, 2),
(100000182, 100000183, 1),
(100000184, 100000181, 1),
(100000184, 100000182, 2),
(100000184, 100000183, 3),
(100000190, 100000191, 1),
(100000201, 100000202, 1),
(100000210, 100000211, 1),
(100000301, 100000302, 1),
(200000001, 200000101, 1),
(200000002, 200000102, 1),
(200000003, 200000102, 1),
(200000010, 200000102, 1),
(200000011, 200000112, 1),
(200000020, 200000120, 1),
(200000030, 200000130, 1),
(200000031, 200000132, 1),
(200000040, 200000141, 1),
(200000041, 200000142, 1),
(200000150, 200000141, 1);

-- other sense relations, old codes: 1106 AdjEnrichHS, 1107 VerbEntails, 1109 VerbCauses, 1110 VerbSimilarVGP,
-- 1111 HolonymM, 1114 MeronymM, 1117 MorphoDeriv, 1118 TopicalCLS, 1119 MorphoPer, 1120 Antonym
CREATE TABLE [LCKB_SR_Features] ([ssid] INT NOT NULL, [fssid] INT NOT NULL, [ftypeID] INT NOT NULL);
INSERT INTO [LCKB_SR_Features] ([ssid], [fssid], [ftypeID]) VALUES
(100000001, 100000100, 1118),
(100000001, 200000090, 1117),
(200000090, 100000001, 1117),
(200000090, 100000105, 1117),
(100000105, 200000090, 1117),
(100000002, 100000210, 1118),
(100000004, 100000100, 1118),
(100000004, 200000080, 1117),
(200000080, 100000004, 1117),
(100000005, 100000105, 1118),
(100000110, 100000100, 1118),
(100000007, 200000060, 1117),
(200000060, 100000007, 1117),
(100000020, 200000010, 1117),
(200000010, 100000020, 1117),
(300000001, 100000100, 1119),
(100000100, 200000070, 1117),
(200000070, 100000100, 1117),
(200000002, 200000003, 1120),
(200000003, 200000002, 1120),
(200000021, 100000100, 1118),
(200000021, 100000110, 1118),
(200000010, 200000011, 1110),
(200000011, 200000010, 1110),
(100000011, 100000186, 1111),
(100000186, 100000011, 1114),
(200000040, 200000141, 1107),
(200000041, 200000142, 1109);

-- word forms: senseScore = 1 / number of senses of the form; lemma NULL when the term is its own lemma (lexRecord.isLemma)
CREATE TABLE [LCKB_lexRecords] ([term] VARCHAR(64) NOT NULL, [mpos] VARCHAR(1) NOT NULL, [lemma] VARCHAR(64),
	[ssid] INT NOT NULL, [senseScore] REAL NOT NULL, [wfTypes] VARCHAR(16));
INSERT INTO [LCKB_lexRecords] ([term], [mpos], [lemma], [ssid], [senseScore], [wfTypes]) VALUES
('a', 'd', NULL, 700000003, 1.0, 'lemma'),
('account', 'n', NULL, 100000005, 0.5, 'lemma'),
('account', 'n', NULL, 100000006, 0.5, 'lemma'),
('accounts', 'n', 'account', 100000005, 0.5, 'inflected'),
('accounts', 'n', 'account', 100000006, 0.5, 'inflected'),
('administrator', 'n', NULL, 100000150, 1.0, 'lemma'),
('aggregation', 'n', NULL, 100000160, 1.0, 'lemma'),
('am', 'v', 'be', 200000050, 0.5, 'inflected'),
('am', 'v', 'be', 200000130, 0.5, 'inflected'),
('an', 'd', NULL, 700000003, 1.0, 'lemma'),
('analyse', 'v', NULL, 200000010, 0.5, 'lemma'),
('analyse', 'v', NULL, 200000011, 0.5, 'lemma'),
('analysed', 'v', 'analyse', 200000010, 0.5, 'inflected'),
('analysed', 'v', 'analyse', 200000011, 0.5, 'inflected'),
('analyses', 'n', 'analysis', 100000020, 1.0, 'inflected'),
('analysis', 'n', NULL, 100000020, 1.0, 'lemma'),
('analyze', 'v', NULL, 200000010, 0.5, 'lemma'),
('analyze', 'v', NULL, 200000011, 0.5, 'lemma'),
('analyzed', 'v', 'analyze', 200000010, 0.5, 'inflected'),
('analyzed', 'v', 'analyze', 200000011, 0.5, 'inflected'),
('analyzes', 'v', 'analyze', 200000010, 0.5, 'inflected'),
('analyzes', 'v', 'analyze', 200000011, 0.5, 'inflected'),
('analyzing', 'v', 'analyze', 200000010, 0.5, 'inflected'),
('analyzing', 'v', 'analyze', 200000011, 0.5, 'inflected'),
('and', 'c', NULL, 800000001, 1.0, 'lemma'),
('animal', 'n', NULL, 100000183, 1.0, 'lemma'),
('approve', 'v', NULL, 200000001, 0.5, 'lemma'),
('approve', 'v', NULL, 200000002, 0.5, 'lemma'),
('approved', 'v', 'approve', 200000001, 0.5, 'inflected'),
('approved', 'v', 'approve', 200000002, 0.5, 'inflected'),
('approves', 'v', 'approve', 200000001, 0.5, 'inflected'),
('approves', 'v', 'approve', 200000002, 0.5, 'inflected'),
('approving', 'v', 'approve', 200000001, 0.5, 'inflected'),
('approving', 'v', 'approve', 200000002, 0.5, 'inflected'),
('are', 'v', 'be', 200000050, 0.5, 'inflected'),
('are', 'v', 'be', 200000130, 0.5, 'inflected'),
('assessment', 'n', NULL, 100000170, 1.0, 'lemma'),
('assets', 'n', NULL, 100000131, 1.0, 'lemma'),
('at', 'e', NULL, 600000002, 1.0, 'lemma'),
('authorise', 'v', NULL, 200000101, 1.0, 'lemma'),
('authorize', 'v', NULL, 200000101, 1.0, 'lemma'),
('bank', 'n', NULL, 100000001, 0.25, 'lemma'),
('bank', 'n', NULL, 100000002, 0.25, 'lemma'),
('bank', 'n', NULL, 100000003, 0.25, 'lemma'),
('bank', 'v', NULL, 200000090, 0.25, 'lemma'),
('bank account', 'n', NULL, 100000005, 1.0, 'lemma'),
('bank building', 'n', NULL, 100000003, 1.0, 'lemma'),
('banked', 'v', 'bank', 200000090, 1.0, 'inflected'),
('banking', 'n', NULL, 100000105, 0.5, 'lemma'),
('banking', 'v', 'bank', 200000090, 0.5, 'inflected'),
('banking company', 'n', NULL, 100000001, 1.0, 'lemma'),
('banks', 'n', 'bank', 100000001, 0.25, 'inflected'),
('banks', 'n', 'bank', 100000002, 0.25, 'inflected'),
('banks', 'n', 'bank', 100000003, 0.25, 'inflected'),
('banks', 'v', 'bank', 200000090, 0.25, 'inflected'),
('be', 'v', NULL, 200000050, 0.5, 'lemma'),
('be', 'v', NULL, 200000130, 0.5, 'lemma'),
('beast', 'n', NULL, 100000183, 1.0, 'lemma'),
('been', 'v', 'be', 200000050, 0.5, 'inflected'),
('been', 'v', 'be', 200000130, 0.5, 'inflected'),
('being', 'v', 'be', 200000050, 0.5, 'inflected'),
('being', 'v', 'be', 200000130, 0.5, 'inflected'),
('break down', 'v', NULL, 200000011, 1.0, 'lemma'),
('building', 'n', NULL, 100000301, 1.0, 'lemma'),
('but', 'c', NULL, 800000003, 1.0, 'lemma'),
('by', 'e', NULL, 600000004, 1.0, 'lemma'),
('canid', 'n', NULL, 100000184, 1.0, 'lemma'),
('canine', 'n', NULL, 100000184, 1.0, 'lemma'),
('carnivore', 'n', NULL, 100000181, 1.0, 'lemma'),
('cat', 'n', NULL, 100000010, 1.0, 'lemma'),
('cats', 'n', 'cat', 100000010, 1.0, 'inflected'),
('change posture', 'v', NULL, 200000132, 1.0, 'lemma'),
('chase', 'v', NULL, 200000040, 0.5, 'lemma'),
('chase', 'v', NULL, 200000041, 0.5, 'lemma'),
('chase after', 'v', NULL, 200000040, 1.0, 'lemma'),
('chase away', 'v', NULL, 200000041, 1.0, 'lemma'),
('chased', 'v', 'chase', 200000040, 0.5, 'inflected'),
('chased', 'v', 'chase', 200000041, 0.5, 'inflected'),
('chases', 'v', 'chase', 200000040, 0.5, 'inflected'),
('chases', 'v', 'chase', 200000041, 0.5, 'inflected'),
('chasing', 'v', 'chase', 200000040, 0.5, 'inflected'),
('chasing', 'v', 'chase', 200000041, 0.5, 'inflected'),
('clear', 'v', NULL, 200000101, 1.0, 'lemma'),
('collection', 'n', NULL, 100000160, 1.0, 'lemma'),
('commerce', 'n', NULL, 100000104, 1.0, 'lemma'),
('commercialism', 'n', NULL, 100000104, 1.0, 'lemma'),
('commit', 'v', NULL, 200000021, 1.0, 'lemma'),
('construction', 'n', NULL, 100000302, 1.0, 'lemma'),
('covering', 'n', NULL, 100000191, 1.0, 'lemma'),
('creature', 'n', NULL, 100000183, 1.0, 'lemma'),
('data', 'n', NULL, 100000008, 1.0, 'lemma'),
('debt', 'n', NULL, 100000120, 1.0, 'lemma'),
('decision maker', 'n', NULL, 100000150, 1.0, 'lemma'),
('depository', 'n', NULL, 100000001, 1.0, 'lemma'),
('depository financial institution', 'n', NULL, 100000001, 1.0, 'lemma'),
('director', 'n', NULL, 100000007, 1.0, 'lemma'),
('disapprove', 'v', NULL, 200000003, 1.0, 'lemma'),
('displace', 'v', NULL, 200000120, 1.0, 'lemma'),
('dissect', 'v', NULL, 200000011, 1.0, 'lemma'),
('divide', 'v', NULL, 200000112, 1.0, 'lemma'),
('dog', 'n', NULL, 100000011, 0.5, 'lemma'),
('depart', 'v', NULL, 200000150, 1.0, 'lemma'),
('dog', 'v', NULL, 200000040, 0.5, 'lemma'),
('dogged', 'v', 'dog', 200000040, 1.0, 'inflected'),
('dogs', 'n', 'dog', 100000011, 1.0, 'inflected'),
('domestic dog', 'n', NULL, 100000011, 1.0, 'lemma'),
('drive away', 'v', NULL, 200000041, 1.0, 'lemma'),
('edifice', 'n', NULL, 100000301, 1.0, 'lemma'),
('establishment', 'n', NULL, 100000102, 1.0, 'lemma'),
('evaluate', 'v', NULL, 200000102, 1.0, 'lemma'),
('evaluation', 'n', NULL, 100000170, 1.0, 'lemma'),
('exam', 'n', NULL, 100000009, 1.0, 'lemma'),
('examination', 'n', NULL, 100000009, 1.0, 'lemma'),
('examine', 'v', NULL, 200000010, 1.0, 'lemma'),
('expel', 'v', NULL, 200000142, 1.0, 'lemma'),
('felid', 'n', NULL, 100000180, 1.0, 'lemma'),
('feline', 'n', NULL, 100000180, 1.0, 'lemma'),
('finance', 'n', NULL, 100000100, 0.5, 'lemma'),
('finance', 'v', NULL, 200000070, 0.5, 'lemma'),
('financed', 'v', 'finance', 200000070, 1.0, 'inflected'),
('finances', 'n', NULL, 100000130, 0.5, 'lemma'),
('finances', 'v', 'finance', 200000070, 0.5, 'inflected'),
('financial', 'a', NULL, 300000001, 1.0, 'lemma'),
('financial institution', 'n', NULL, 100000101, 1.0, 'lemma'),
('financial obligation', 'n', NULL, 100000121, 1.0, 'lemma'),
('financial organization', 'n', NULL, 100000101, 1.0, 'lemma'),
('floor cover', 'n', NULL, 100000190, 1.0, 'lemma'),
('floor covering', 'n', NULL, 100000190, 1.0, 'lemma'),
('formation', 'n', NULL, 100000202, 1.0, 'lemma'),
('funds', 'n', NULL, 100000130, 1.0, 'lemma'),
('geological formation', 'n', NULL, 100000202, 1.0, 'lemma'),
('go', 'v', NULL, 200000141, 1.0, 'lemma'),
('go away', 'v', NULL, 200000150, 1.0, 'lemma'),
('handle', 'v', NULL, 200000060, 1.0, 'lemma'),
('he', 'o', NULL, 500000003, 1.0, 'lemma'),
('her', 'o', NULL, 500000002, 0.5, 'lemma'),
('her', 'd', NULL, 700000002, 0.5, 'lemma'),
('his', 'd', NULL, 700000004, 1.0, 'lemma'),
('house cat', 'n', NULL, 100000010, 1.0, 'lemma'),
('in', 'e', NULL, 600000001, 1.0, 'lemma'),
('incline', 'n', NULL, 100000201, 1.0, 'lemma'),
('individual', 'n', NULL, 100000151, 1.0, 'lemma'),
('information', 'n', NULL, 100000008, 1.0, 'lemma'),
('institution', 'n', NULL, 100000102, 1.0, 'lemma'),
('invest', 'v', NULL, 200000021, 1.0, 'lemma'),
('invested', 'v', 'invest', 200000021, 1.0, 'inflected'),
('investigating', 'n', NULL, 100000021, 1.0, 'lemma'),
('investigation', 'n', NULL, 100000021, 1.0, 'lemma'),
('is', 'v', 'be', 200000050, 0.5, 'inflected'),
('is', 'v', 'be', 200000130, 0.5, 'inflected'),
('it', 'o', NULL, 500000004, 1.0, 'lemma'),
('judge', 'v', NULL, 200000102, 1.0, 'lemma'),
('lay', 'v', NULL, 200000020, 1.0, 'lemma'),
('leaf', 'n', NULL, 100000220, 1.0, 'lemma'),
('leafage', 'n', NULL, 100000220, 1.0, 'lemma'),
('leave', 'v', NULL, 200000150, 1.0, 'lemma'),
('leaves', 'n', 'leaf', 100000220, 0.5, 'inflected'),
('leaves', 'v', 'leave', 200000150, 0.5, 'inflected'),
('left', 'v', 'leave', 200000150, 1.0, 'inflected'),
('lend', 'v', NULL, 200000080, 1.0, 'lemma'),
('lends', 'v', 'lend', 200000080, 1.0, 'inflected'),
('lent', 'v', 'lend', 200000080, 1.0, 'inflected'),
('liability', 'n', NULL, 100000121, 1.0, 'lemma'),
('lie', 'v', NULL, 200000130, 1.0, 'lemma'),
('loan', 'n', NULL, 100000004, 0.5, 'lemma'),
('loan', 'v', NULL, 200000080, 0.5, 'lemma'),
('loaned', 'v', 'loan', 200000080, 1.0, 'inflected'),
('loans', 'n', 'loan', 100000004, 1.0, 'inflected'),
('mammal', 'n', NULL, 100000182, 1.0, 'lemma'),
('manage', 'v', NULL, 200000060, 1.0, 'lemma'),
('managed', 'v', 'manage', 200000060, 1.0, 'inflected'),
('manager', 'n', NULL, 100000007, 1.0, 'lemma'),
('managers', 'n', 'manager', 100000007, 1.0, 'inflected'),
('manages', 'v', 'manage', 200000060, 1.0, 'inflected'),
('managing director', 'n', NULL, 100000007, 1.0, 'lemma'),
('mat', 'n', NULL, 100000012, 1.0, 'lemma'),
('mats', 'n', 'mat', 100000012, 1.0, 'inflected'),
('medium of exchange', 'n', NULL, 100000111, 1.0, 'lemma'),
('monetary resource', 'n', NULL, 100000130, 1.0, 'lemma'),
('monetary system', 'n', NULL, 100000111, 1.0, 'lemma'),
('money', 'n', NULL, 100000110, 1.0, 'lemma'),
('moneys', 'n', 'money', 100000110, 1.0, 'inflected'),
('monies', 'n', 'money', 100000110, 1.0, 'inflected'),
('move', 'v', NULL, 200000120, 0.5, 'lemma'),
('move', 'v', NULL, 200000141, 0.5, 'lemma'),
('of', 'e', NULL, 600000005, 1.0, 'lemma'),
('on', 'e', NULL, 600000003, 1.0, 'lemma'),
('or', 'c', NULL, 800000002, 1.0, 'lemma'),
('organisation', 'n', NULL, 100000103, 1.0, 'lemma'),
('organization', 'n', NULL, 100000103, 1.0, 'lemma'),
('pack', 'n', NULL, 100000186, 1.0, 'lemma'),
('person', 'n', NULL, 100000151, 1.0, 'lemma'),
('place', 'v', NULL, 200000020, 1.0, 'lemma'),
('pursue', 'v', NULL, 200000040, 1.0, 'lemma'),
('put', 'v', NULL, 200000020, 0.5, 'lemma'),
('put', 'v', NULL, 200000021, 0.5, 'lemma'),
('puts', 'v', 'put', 200000020, 0.5, 'inflected'),
('puts', 'v', 'put', 200000021, 0.5, 'inflected'),
('putting', 'v', 'put', 200000020, 0.5, 'inflected'),
('putting', 'v', 'put', 200000021, 0.5, 'inflected'),
('report', 'n', NULL, 100000006, 1.0, 'lemma'),
('river', 'n', NULL, 100000210, 1.0, 'lemma'),
('riverbank', 'n', NULL, 100000002, 1.0, 'lemma'),
('sanction', 'v', NULL, 200000001, 1.0, 'lemma'),
('sat', 'v', 'sit', 200000030, 0.5, 'inflected'),
('sat', 'v', 'sit', 200000031, 0.5, 'inflected'),
('separate', 'v', NULL, 200000112, 1.0, 'lemma'),
('set', 'v', NULL, 200000020, 1.0, 'lemma'),
('she', 'o', NULL, 500000001, 1.0, 'lemma'),
('side', 'n', NULL, 100000201, 1.0, 'lemma'),
('sit', 'v', NULL, 200000030, 0.5, 'lemma'),
('sit', 'v', NULL, 200000031, 0.5, 'lemma'),
('sit down', 'v', NULL, 200000031, 1.0, 'lemma'),
('sits', 'v', 'sit', 200000030, 0.5, 'inflected'),
('sits', 'v', 'sit', 200000031, 0.5, 'inflected'),
('sitting', 'v', 'sit', 200000030, 0.5, 'inflected'),
('sitting', 'v', 'sit', 200000031, 0.5, 'inflected'),
('slope', 'n', NULL, 100000201, 1.0, 'lemma'),
('someone', 'n', NULL, 100000151, 1.0, 'lemma'),
('statement', 'n', NULL, 100000140, 1.0, 'lemma'),
('story', 'n', NULL, 100000006, 1.0, 'lemma'),
('stream', 'n', NULL, 100000211, 1.0, 'lemma'),
('structure', 'n', NULL, 100000302, 1.0, 'lemma'),
('study', 'v', NULL, 200000010, 1.0, 'lemma'),
('tail', 'v', NULL, 200000040, 1.0, 'lemma'),
('test', 'n', NULL, 100000009, 1.0, 'lemma'),
('tests', 'n', 'test', 100000009, 1.0, 'inflected'),
('that', 'd', NULL, 700000005, 1.0, 'lemma'),
('the', 'd', NULL, 700000001, 1.0, 'lemma'),
('they', 'o', NULL, 500000005, 1.0, 'lemma'),
('this', 'd', NULL, 700000005, 1.0, 'lemma'),
('throw out', 'v', NULL, 200000142, 1.0, 'lemma'),
('to', 'e', NULL, 600000006, 1.0, 'lemma'),
('travel', 'v', NULL, 200000141, 1.0, 'lemma'),
('true cat', 'n', NULL, 100000010, 1.0, 'lemma'),
('was', 'v', 'be', 200000050, 0.5, 'inflected'),
('was', 'v', 'be', 200000130, 0.5, 'inflected'),
('watercourse', 'n', NULL, 100000211, 1.0, 'lemma'),
('were', 'v', 'be', 200000050, 0.5, 'inflected'),
('were', 'v', 'be', 200000130, 0.5, 'inflected'),
('with', 'e', NULL, 600000007, 1.0, 'lemma');
