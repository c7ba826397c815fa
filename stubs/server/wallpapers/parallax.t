{"wallpapers": [{"id": "ocean", "title": "Ocean"}, {"id": "dunes", "title": "Dunes"}]}
