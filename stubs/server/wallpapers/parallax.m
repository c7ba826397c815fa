{"wallpapers": [{"id": "forest", "title": "Forest"}, {"id": "ocean", "title": "Ocean"}, {"id": "dunes", "title": "Dunes"}]}
