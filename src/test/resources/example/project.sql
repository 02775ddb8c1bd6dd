-- Example project for AppRun and the page tests: rows only, on the schema of
-- src/main/sql/project_v2.sql. Home page (string 1/1/20) is module 1 of template 11.
INSERT INTO res_string VALUES (1, 1, 20, '11,1');
-- Theme: 8 title bar, 9 title text, 11 accent (RRGGBB without '#').
INSERT INTO res_string VALUES (3, 1, 8, '1F4E79');
INSERT INTO res_string VALUES (3, 1, 9, 'FFFFFF');
INSERT INTO res_string VALUES (3, 1, 11, '0072BC');
INSERT INTO res_string VALUES (7, 1, 1, 'Programme');
INSERT INTO res_string VALUES (7, 1, 2, 'Pages');
INSERT INTO res_string VALUES (7, 1, 3, 'Speakers');
INSERT INTO res_string VALUES (7, 1, 4, 'Workshops');

INSERT INTO res_template VALUES (11, 'ContentPage');
INSERT INTO res_template VALUES (22, 'SessionDetailView');
INSERT INTO res_template VALUES (24, 'ContentPage');
INSERT INTO res_template VALUES (550, 'ContentPage');
INSERT INTO res_template VALUES (61, 'HtmlPage');
INSERT INTO res_template VALUES (62, 'HtmlPage');
INSERT INTO res_template VALUES (63, 'HtmlPage');
INSERT INTO res_template VALUES (70, 'WebPage');

-- Home: text, then two sections of link items.
INSERT INTO res_template_section VALUES (11, 0, 100, 102, 0, 2);
INSERT INTO res_template_section VALUES (11, 1, 103, 0, 0, 1);
INSERT INTO res_template_section VALUES (11, 1, 101, 0, 22, 0);
INSERT INTO res_template_section VALUES (11, 2, 103, 0, 0, 2);
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 61, 0);
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 62, 0);
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 63, 0);
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 70, 0);
INSERT INTO res_string VALUES (11, 1, 1, 'Welcome');
INSERT INTO res_string VALUES (11, 1, 2, 'Example event: tap an item to open it.');
INSERT INTO res_multilink VALUES (11, 1, 22, 5);
INSERT INTO res_multilink VALUES (11, 1, 61, 1);
INSERT INTO res_multilink VALUES (11, 1, 62, 1);
INSERT INTO res_multilink VALUES (11, 1, 63, 1);
INSERT INTO res_multilink VALUES (11, 1, 70, 1);

-- Session page: every section type of ContentPage.renderItems.
INSERT INTO res_template_section VALUES (22, 0, 100, 100, 0, 1);
INSERT INTO res_template_section VALUES (22, 1, 100, 101, 0, 6);
INSERT INTO res_template_section VALUES (22, 1, 100, 102, 0, 2);
INSERT INTO res_template_section VALUES (22, 1, 100, 104, 0, 3);
INSERT INTO res_template_section VALUES (22, 2, 103, 0, 0, 3);
INSERT INTO res_template_section VALUES (22, 2, 108, 0, 26, 3);
INSERT INTO res_template_section VALUES (22, 3, 105, 0, 0, 0);
INSERT INTO res_template_section VALUES (22, 3, 106, 0, 0, 0);
INSERT INTO res_template_section VALUES (22, 4, 103, 0, 0, 4);
INSERT INTO res_template_section VALUES (22, 4, 110, 0, 24, 0);
INSERT INTO res_template_section VALUES (22, 5, 111, 0, 0, 4);
INSERT INTO res_template_section VALUES (22, 5, 104, 0, 0, 2);
INSERT INTO res_template_section VALUES (22, 6, 102, 100, 0, 0);
INSERT INTO res_string VALUES (22, 5, 1, 'Opening keynote');
INSERT INTO res_string VALUES (22, 5, 2, 'The first session of the day.');
INSERT INTO res_string VALUES (22, 5, 3, '<p>Slides at <a href="https://example.org/slides">example.org</a></p>');
INSERT INTO res_string VALUES (22, 5, 4, 'Bring a laptop
Arrive early');
INSERT INTO res_string VALUES (22, 5, 6, 'About this session');
INSERT INTO res_string VALUES (22, 5, 7, 'Day 1, main programme');
INSERT INTO res_string VALUES (22, 5, 100, '09:00');
INSERT INTO res_string VALUES (22, 5, 101, '10:00');
INSERT INTO res_image VALUES (22, 5, 2, 'keynote.png');
INSERT INTO res_link VALUES (22, 5, 97, 1);
INSERT INTO res_link VALUES (22, 5, 26, 1);
INSERT INTO res_string VALUES (97, 1, 1, 'Hall A');
INSERT INTO res_string VALUES (26, 1, 1, 'Dr Ada Lee');
INSERT INTO res_string VALUES (26, 1, 3, '1');
INSERT INTO res_string VALUES (26, 2, 1, 'Sam Kerr');
INSERT INTO res_multilink VALUES (22, 5, 26, 1);
INSERT INTO res_multilink VALUES (22, 5, 26, 2);
INSERT INTO res_module VALUES (5, 22, 1, 11, 1, 0);
INSERT INTO res_module VALUES (7, 24, 1, 22, 5, 0);
INSERT INTO res_module VALUES (9, 550, 1, 22, 5, 0);
INSERT INTO res_string VALUES (24, 7, 1, 'Workshop: hands on');
INSERT INTO res_string VALUES (550, 9, 1, 'Live Q&A');

-- HTML pages: section 107 with subtypes 100 (inline), 101 (URL from a setting), 102 (CSS of the
-- parent module).
INSERT INTO res_template_section VALUES (61, 0, 107, 100, 0, 0);
INSERT INTO res_template_section VALUES (62, 0, 107, 101, 0, 0);
INSERT INTO res_template_section VALUES (63, 0, 107, 102, 0, 0);
INSERT INTO res_string VALUES (61, 1, 1, 'Venue guide');
INSERT INTO res_string VALUES (61, 1, 140, 'h1{color:#0072BC}');
INSERT INTO res_string VALUES (61, 1, 141, '<h1>Venue</h1><p>Level 2, Hall A.</p>');
INSERT INTO res_string VALUES (62, 1, 1, 'Event website');
INSERT INTO res_string VALUES (62, 1, 142, 'www.example.org/venue');
INSERT INTO res_string VALUES (63, 1, 1, 'Floor plan');
INSERT INTO res_string VALUES (63, 1, 141, '<p>Floor plan of level 2</p>');
INSERT INTO res_module VALUES (1, 63, 1, 61, 1, 0);

-- Web page (title 70/1/1).
INSERT INTO res_string VALUES (70, 1, 1, 'Live updates');

-- Issue 7, the session page: messages, flags, a session with all its parts.
INSERT INTO res_string VALUES (7, 1, 12, 'Bookmark');
INSERT INTO res_string VALUES (7, 1, 14, 'Notes');
INSERT INTO res_string VALUES (7, 1, 16, 'Ask a question');
INSERT INTO res_string VALUES (7, 1, 34, 'OK');
INSERT INTO res_string VALUES (7, 1, 35, 'Submit');
INSERT INTO res_string VALUES (7, 1, 64, 'Attended');
INSERT INTO res_string VALUES (7, 1, 82, 'Comments');
INSERT INTO res_string VALUES (7, 1, 125, 'Feedback');
INSERT INTO res_string VALUES (7, 1, 126, 'Room');
INSERT INTO res_string VALUES (7, 1, 130, 'Description');
INSERT INTO res_string VALUES (7, 1, 132, 'Presenters');
INSERT INTO res_string VALUES (7, 1, 134, 'Judges');
INSERT INTO res_string VALUES (7, 1, 414, 'Attendance recorded.');
INSERT INTO res_string VALUES (7, 1, 415, 'Feedback sent.');
INSERT INTO res_string VALUES (7, 1, 416, 'No reply.');
INSERT INTO res_string VALUES (7, 1, 417, 'Not sent.');
INSERT INTO res_string VALUES (7, 1, 431, 'Other');
INSERT INTO res_string VALUES (7, 1, 432, 'Tell us more');
INSERT INTO res_string VALUES (1, 1, 2, '1');
INSERT INTO res_string VALUES (1, 1, 3, '1');
INSERT INTO res_string VALUES (47, 22, 10, '1');
INSERT INTO res_string VALUES (2, 1, 5505, '1');
INSERT INTO res_template VALUES (201, 'FeedbackFragment');
INSERT INTO res_template VALUES (97, 'ContentPage');
INSERT INTO res_template_section VALUES (97, 0, 100, 101, 0, 1);
INSERT INTO res_multilink VALUES (11, 1, 22, 6);
INSERT INTO res_module VALUES (1, 21, 1, 0, 0, 0);
INSERT INTO res_string VALUES (21, 1, 1, 'Monday 3 June');
INSERT INTO res_string VALUES (21, 1, 2, 'Day 1');
INSERT INTO res_module VALUES (6, 22, 2, 21, 1, 0);
INSERT INTO res_string VALUES (22, 6, 1, 'Events panel');
INSERT INTO res_string VALUES (22, 6, 5, '<p>Four views.</p>');
INSERT INTO res_string VALUES (22, 6, 7, 'Day 1, afternoon');
INSERT INTO res_string VALUES (22, 6, 100, '14:00');
INSERT INTO res_string VALUES (22, 6, 101, '15:00');
INSERT INTO res_string VALUES (22, 6, 106, '1');
INSERT INTO res_string VALUES (22, 6, 107, '1');
INSERT INTO res_link VALUES (22, 6, 97, 2);
INSERT INTO res_link VALUES (22, 6, 26, 3);
INSERT INTO res_link VALUES (22, 6, 505, 1);
INSERT INTO res_link VALUES (22, 6, 201, 1);
INSERT INTO res_string VALUES (97, 2, 1, 'Room 2');
INSERT INTO res_string VALUES (26, 3, 1, 'Lena Park');
INSERT INTO res_multilink VALUES (22, 6, 26, 3);
INSERT INTO res_string VALUES (505, 1, 1, 'Innovation');
INSERT INTO res_string VALUES (505, 1, 2, '7D55C7');
INSERT INTO res_multilink VALUES (22, 6, 5, 1);
INSERT INTO res_string VALUES (5, 1, 1, 'Panel');
INSERT INTO res_multilink VALUES (28, 1, 22, 6);
INSERT INTO res_string VALUES (28, 1, 1, 'Ravi Shah');
INSERT INTO res_module VALUES (10, 550, 1, 22, 6, 0);
INSERT INTO res_string VALUES (550, 10, 1, 'Panel Q&A');
INSERT INTO res_module VALUES (1, 202, 1, 201, 1, 0);
INSERT INTO res_module VALUES (2, 202, 2, 201, 1, 0);
INSERT INTO res_string VALUES (202, 1, 1, 'What did you like?');
INSERT INTO res_string VALUES (202, 1, 3, '1');
INSERT INTO res_string VALUES (202, 2, 3, '5');
INSERT INTO res_module VALUES (1, 203, 1, 202, 1, 0);
INSERT INTO res_module VALUES (2, 203, 2, 202, 1, 0);
INSERT INTO res_module VALUES (3, 203, 3, 202, 1, 0);
INSERT INTO res_string VALUES (203, 1, 1, 'The speakers');
INSERT INTO res_string VALUES (203, 2, 1, 'The topics');
INSERT INTO res_string VALUES (203, 3, 1, 'The Q&A');
