create table cache_city (id integer primary key autoincrement, city_list text)
