-- Example project for AppRun and the page tests: rows only, on the schema of
-- src/main/sql/project_v2.sql. Home page (string 1/1/20) is module 1 of template 11.
INSERT INTO res_string VALUES (1, 1, 20, '11,1');
-- Setting 2/1/24: About shows the support section to a custom profile.
INSERT INTO res_string VALUES (2, 1, 24, '1');
-- Theme: 8 title bar, 9 title text, 11 accent (RRGGBB without '#').
INSERT INTO res_string VALUES (3, 1, 8, '1F4E79');
INSERT INTO res_string VALUES (3, 1, 9, 'FFFFFF');
INSERT INTO res_string VALUES (3, 1, 11, '0072BC');
INSERT INTO res_string VALUES (7, 1, 1, 'Programme');
INSERT INTO res_string VALUES (7, 1, 2, 'Pages');
INSERT INTO res_string VALUES (7, 1, 3, 'Polls');
INSERT INTO res_string VALUES (7, 1, 5, 'Speakers');
INSERT INTO res_string VALUES (7, 1, 4, 'Workshops');

INSERT INTO res_template VALUES (11, 'ContentPage');
INSERT INTO res_template VALUES (22, 'SessionDetailView');
INSERT INTO res_template VALUES (24, 'ContentPage');
INSERT INTO res_template VALUES (550, 'InteractiveSessionPage');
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
INSERT INTO res_template_section VALUES (22, 2, 103, 0, 0, 5);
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

-- Issue 9, news articles: template 45 lists the RSS feed of field 10 (a path on the API
-- stand-in, see example/api.json); 11, 12, 13 show images, authors and dates.
INSERT INTO res_template VALUES (45, 'ArticleListFragment');
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 45, 0);
INSERT INTO res_multilink VALUES (11, 1, 45, 1);
INSERT INTO res_string VALUES (45, 1, 1, 'News');
INSERT INTO res_string VALUES (45, 1, 10, '/feeds/news');
INSERT INTO res_string VALUES (45, 1, 11, '1');
INSERT INTO res_string VALUES (45, 1, 12, '1');
INSERT INTO res_string VALUES (45, 1, 13, '1');
-- Issue 6: "My sessions" opens the session list (template 81; run.api example/sessions.json).
-- Sessions 6, 8: days 1, 2 (template 21, sort key 2).
INSERT INTO res_template VALUES (81, 'SessionListPage');
INSERT INTO res_template_section VALUES (11, 3, 101, 0, 81, 0);
INSERT INTO res_multilink VALUES (11, 1, 81, 1);
INSERT INTO res_string VALUES (81, 1, 1, 'My sessions');
INSERT INTO res_module VALUES (6, 22, 2, 21, 1, 0);
INSERT INTO res_module VALUES (8, 22, 3, 21, 2, 0);
INSERT INTO res_string VALUES (21, 1, 1, 'Day 1');
INSERT INTO res_string VALUES (21, 1, 2, '1');
INSERT INTO res_string VALUES (21, 2, 1, 'Day 2');
INSERT INTO res_string VALUES (21, 2, 2, '2');
INSERT INTO res_string VALUES (22, 6, 1, 'Panel');
INSERT INTO res_string VALUES (22, 6, 100, '14:00');
INSERT INTO res_string VALUES (22, 6, 101, '15:00');
INSERT INTO res_string VALUES (22, 8, 1, 'Wrap-up');
INSERT INTO res_string VALUES (22, 8, 100, '09:30');
INSERT INTO res_string VALUES (7, 1, 8, 'Loading...');
INSERT INTO res_string VALUES (7, 1, 103, 'Submitted');
INSERT INTO res_string VALUES (7, 1, 104, 'Confirmed');
INSERT INTO res_string VALUES (7, 1, 105, 'Published');
INSERT INTO res_string VALUES (7, 1, 106, 'Denied');
INSERT INTO res_string VALUES (7, 1, 107, 'Completed');
INSERT INTO res_string VALUES (7, 1, 409, 'Load failed');
INSERT INTO res_string VALUES (7, 1, 410, 'No sessions');
INSERT INTO res_string VALUES (7, 1, 411, 'Document');
-- Issue 11: "Interactive Session" opens the interactive session page (550/9), polling session 1
-- every 2 s (data: example/interactive-session.json); its taps open templates 30, 330-333.
INSERT INTO res_string VALUES (2, 1, 3005, '2');
INSERT INTO res_module VALUES (1, 30, 1, 0, 0, 0);
INSERT INTO res_module VALUES (1, 330, 1, 550, 9, 0);
INSERT INTO res_module VALUES (1, 331, 2, 550, 9, 0);
INSERT INTO res_module VALUES (1, 332, 3, 550, 9, 0);
INSERT INTO res_module VALUES (1, 333, 1, 0, 0, 0);
INSERT INTO res_module VALUES (1, 321, 1, 320, 1, 0);
INSERT INTO res_template VALUES (30, 'ContentPage');
INSERT INTO res_template VALUES (330, 'ContentPage');
INSERT INTO res_template VALUES (331, 'ContentPage');
INSERT INTO res_template VALUES (332, 'ContentPage');
INSERT INTO res_template VALUES (333, 'ContentPage');
INSERT INTO res_string VALUES (30, 1, 1, 'About the event');
INSERT INTO res_string VALUES (330, 1, 1, 'Keynote poll');
INSERT INTO res_string VALUES (331, 1, 1, 'Keynote discussion');
INSERT INTO res_string VALUES (332, 1, 1, 'Keynote questions');
INSERT INTO res_string VALUES (333, 1, 1, 'My profile');
INSERT INTO res_string VALUES (7, 1, 14, 'Notes');
INSERT INTO res_string VALUES (7, 1, 27, 'About');
INSERT INTO res_string VALUES (7, 1, 28, 'Change event');
INSERT INTO res_string VALUES (7, 1, 426, 'Interact');
INSERT INTO res_string VALUES (7, 1, 427, 'Notifications');
INSERT INTO res_string VALUES (7, 1, 428, 'Update');
-- Filter page (issue 8), linked from home: sessions 11-13 on two days (template 21, date in field
-- 2), tags (template 5) in two categories (template 4); flag 2/1/22 bit 1: keyword matches text.
INSERT INTO res_template VALUES (35, 'FilterPage');
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 35, 0);
INSERT INTO res_multilink VALUES (11, 1, 35, 1);
INSERT INTO res_string VALUES (35, 1, 1, 'Session finder');
INSERT INTO res_string VALUES (2, 1, 22, '1');
INSERT INTO res_string VALUES (21, 3, 2, '2024-05-01');
INSERT INTO res_string VALUES (21, 4, 2, '2024-05-02');
INSERT INTO res_module VALUES (11, 22, 1, 21, 3, 0);
INSERT INTO res_module VALUES (12, 22, 2, 21, 4, 0);
INSERT INTO res_module VALUES (13, 22, 3, 21, 4, 0);
INSERT INTO res_string VALUES (22, 11, 1, 'Welcome talk');
INSERT INTO res_string VALUES (22, 12, 1, 'Data lab');
INSERT INTO res_string VALUES (22, 12, 2, 'Hands-on workshop');
INSERT INTO res_string VALUES (22, 13, 1, 'Cloud panel');
INSERT INTO res_multilink VALUES (35, 1, 22, 11);
INSERT INTO res_multilink VALUES (35, 1, 22, 12);
INSERT INTO res_multilink VALUES (35, 1, 22, 13);
INSERT INTO res_module VALUES (1, 4, 1, 35, 1, 0);
INSERT INTO res_module VALUES (2, 4, 2, 35, 1, 0);
INSERT INTO res_string VALUES (4, 1, 1, 'Format');
INSERT INTO res_string VALUES (4, 2, 1, 'Topic');
INSERT INTO res_module VALUES (1, 5, 1, 4, 1, 0);
INSERT INTO res_module VALUES (2, 5, 2, 4, 1, 0);
INSERT INTO res_module VALUES (3, 5, 1, 4, 2, 0);
INSERT INTO res_module VALUES (4, 5, 2, 4, 2, 0);
INSERT INTO res_string VALUES (5, 1, 1, 'Talk');
INSERT INTO res_string VALUES (5, 2, 1, 'Workshop');
INSERT INTO res_string VALUES (5, 3, 1, 'Data');
INSERT INTO res_string VALUES (5, 4, 1, 'Cloud');
INSERT INTO res_multilink VALUES (22, 11, 5, 1);
INSERT INTO res_multilink VALUES (22, 12, 5, 2);
INSERT INTO res_multilink VALUES (22, 12, 5, 3);
INSERT INTO res_multilink VALUES (22, 13, 5, 1);
INSERT INTO res_multilink VALUES (22, 13, 5, 4);
-- Issue 5: the About page (template 40), a link item of the home page, and its messages.
INSERT INTO res_template VALUES (40, 'AboutPage');
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 40, 0);
INSERT INTO res_multilink VALUES (11, 1, 40, 1);
INSERT INTO res_string VALUES (40, 1, 1, 'About this app');
INSERT INTO res_string VALUES (7, 1, 58, 'Contact us');
INSERT INTO res_string VALUES (7, 1, 418, 'Privacy policy');
INSERT INTO res_string VALUES (7, 1, 419, 'Licence info');
INSERT INTO res_string VALUES (7, 1, 420, 'Support');
INSERT INTO res_string VALUES (7, 1, 421, 'Account active');
INSERT INTO res_string VALUES (7, 1, 422, 'Reset account');
INSERT INTO res_string VALUES (7, 1, 423, 'Debug info');
INSERT INTO res_string VALUES (7, 1, 424, 'Debug mode');
INSERT INTO res_string VALUES (7, 1, 425, 'Switch debug mode on or off');
-- Issue 12: popup 80 on the home page; its OK opens page 82, whose header image opens whole.
INSERT INTO res_string VALUES (7, 1, 429, 'Cancel');
INSERT INTO res_string VALUES (7, 1, 430, 'OK');
INSERT INTO res_template VALUES (80, 'ModulePopupDialog');
INSERT INTO res_template VALUES (82, 'ContentPage');
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 80, 0);
INSERT INTO res_multilink VALUES (11, 1, 80, 1);
INSERT INTO res_template_section VALUES (80, 0, 101, 0, 82, 0);
INSERT INTO res_string VALUES (80, 1, 1, 'Welcome drinks');
INSERT INTO res_string VALUES (80, 1, 2, 'Join us in the foyer at 18:00.');
INSERT INTO res_image VALUES (80, 1, 1, 'drinks.png');
INSERT INTO res_link VALUES (80, 1, 82, 1);
INSERT INTO res_template_section VALUES (82, 0, 100, 102, 0, 2);
INSERT INTO res_string VALUES (82, 1, 1, 'Foyer');
INSERT INTO res_string VALUES (82, 1, 2, 'Tap the picture to see it whole.');
INSERT INTO res_image VALUES (82, 1, 1, 'foyer.png');
-- Issue 7, the session page: messages, flags, a session with all its parts.
INSERT INTO res_string VALUES (7, 1, 12, 'Bookmark');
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
INSERT INTO res_multilink VALUES (11, 1, 22, 16);
INSERT INTO res_module VALUES (5, 21, 1, 0, 0, 0);
INSERT INTO res_string VALUES (21, 5, 1, 'Monday 3 June');
INSERT INTO res_string VALUES (21, 5, 2, 'Day 1');
INSERT INTO res_module VALUES (16, 22, 2, 21, 5, 0);
INSERT INTO res_string VALUES (22, 16, 1, 'Events panel');
INSERT INTO res_string VALUES (22, 16, 5, '<p>Four views.</p>');
INSERT INTO res_string VALUES (22, 16, 7, 'Day 1, afternoon');
INSERT INTO res_string VALUES (22, 16, 100, '14:00');
INSERT INTO res_string VALUES (22, 16, 101, '15:00');
INSERT INTO res_string VALUES (22, 16, 106, '1');
INSERT INTO res_string VALUES (22, 16, 107, '1');
INSERT INTO res_link VALUES (22, 16, 97, 2);
INSERT INTO res_link VALUES (22, 16, 26, 3);
INSERT INTO res_link VALUES (22, 16, 505, 1);
INSERT INTO res_link VALUES (22, 16, 201, 1);
INSERT INTO res_string VALUES (97, 2, 1, 'Room 2');
INSERT INTO res_string VALUES (26, 3, 1, 'Lena Park');
INSERT INTO res_multilink VALUES (22, 16, 26, 3);
INSERT INTO res_string VALUES (505, 1, 1, 'Innovation');
INSERT INTO res_string VALUES (505, 1, 2, '7D55C7');
INSERT INTO res_multilink VALUES (22, 16, 5, 9);
INSERT INTO res_string VALUES (5, 9, 1, 'Panel');
INSERT INTO res_multilink VALUES (28, 1, 22, 16);
INSERT INTO res_string VALUES (28, 1, 1, 'Ravi Shah');
INSERT INTO res_module VALUES (10, 550, 1, 22, 16, 0);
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
-- Issue 10: "My schedule" (template 90) lists the bookmarked sessions and events; also linked
-- from the room page (taps: Events panel, Bookmark, Room, My schedule). Event 101/1, 1-3 May.
INSERT INTO res_template VALUES (90, 'SchedulePage');
INSERT INTO res_template_section VALUES (11, 2, 101, 0, 90, 0);
INSERT INTO res_multilink VALUES (11, 1, 90, 1);
INSERT INTO res_template_section VALUES (97, 1, 101, 0, 90, 0);
INSERT INTO res_multilink VALUES (97, 2, 90, 1);
INSERT INTO res_string VALUES (90, 1, 1, 'My schedule');
INSERT INTO res_image VALUES (26, 3, 1, 'lena.png');
INSERT INTO res_module VALUES (1, 101, 1, 0, 0, 0);
INSERT INTO res_string VALUES (101, 1, 1, 'Expo hall');
INSERT INTO res_string VALUES (101, 1, 2, 'Stands and demos');
INSERT INTO res_string VALUES (101, 1, 102, '2024-05-01');
INSERT INTO res_string VALUES (101, 1, 103, '2024-05-03');
-- Issue 3: home page link items that open links (link type in field 130, value in 131).
INSERT INTO res_string VALUES (7, 1, 406, 'Open link'), (7, 1, 407, 'This opens a page outside the app.'), (7, 1, 408, 'Open');
INSERT INTO res_template_section VALUES (11, 4, 101, 0, 92, 0);
INSERT INTO res_multilink VALUES (11, 1, 92, 1), (11, 1, 92, 2), (11, 1, 92, 3);
INSERT INTO res_string VALUES (92, 1, 1, 'Event website link'), (92, 1, 130, '1'), (92, 1, 131, 'https://www.example.org');
INSERT INTO res_string VALUES (92, 2, 1, 'Call the venue'), (92, 2, 130, '4'), (92, 2, 131, '+35315550100');
INSERT INTO res_string VALUES (92, 3, 1, 'Venue on the map'), (92, 3, 130, '13'), (92, 3, 131, '53.3438,-6.2546');
