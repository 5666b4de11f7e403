/*
 * Plain read-only holders for a parsed menu reply, nested as Menu with its slides, news sections
 * and service row. There are no setters, and the field names match the reply's JSON keys such as
 * lists, sort and part_name, so renaming a field loses that value. Any part the reply leaves out
 * stays null, so readers must check each level, for example service and then its services.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** The server's reply for one menu; a reply without a menu means the menu has no content. */
public class PersonalEntity {
	private Menu menu;

	public Menu getMenu() { return menu; }

	public static class Menu {
		private Slides slides;
		private List<PersonalNewsList> lists;
		private Service service;

		public Slides getSlides() { return slides; }
		public List<PersonalNewsList> getLists() { return lists; }
		public Service getService() { return service; }
	}

	/** status "enable" turns on the automatic advance every interval seconds. */
	public static class Slides {
		private String status;
		private int interval;
		private List<SpecialSlideEntity> lists;

		public String getStatus() { return status; }
		public int getInterval() { return interval; }
		public List<SpecialSlideEntity> getLists() { return lists; }
	}

	/** sort places the shortcut row among the sections; number is its page count, 8 each. */
	public static class Service {
		/**
		 * sort is compared with each section's sort: with sections of sort 1 and 2, sort 3 puts
		 * the row after both and sort 2 puts it between them.
		 */
		private int sort, number;
		private Services services;

		public int getSort() { return sort; }
		public int getNumber() { return number; }
		public Services getServices() { return services; }
	}

	public static class Services {
		private List<PersonalServiceRecommendEntity> recommends;
		private List<PersonalServiceItemEntity> service;

		public List<PersonalServiceRecommendEntity> getRecommends() { return recommends; }
		public List<PersonalServiceItemEntity> getService() { return service; }
	}
}
