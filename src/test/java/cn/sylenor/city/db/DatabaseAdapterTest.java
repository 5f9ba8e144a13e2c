/*
 * Checks the caches that DatabaseAdapter keeps, using a fresh adapter on the Robolectric
 * application before each test. It covers per-city film and cinema JSON selected by a type code,
 * the last city list, seat lists keyed by cinema and hall, and the clear call.
 */
package cn.sylenor.city.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

	/**
	 * Type codes passed to saveCacheData and getCacheData to choose which of a city's two entries
	 * is written or read.
	 */
	private static final int HOT_FILM = 1;
	private static final int CINEMA_LIST = 2;

	private DatabaseAdapter da;

	@Before
	public void setUp() {
		da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void filmAndCinemaJsonOfACityAreKeptApartAndUpdatedOneColumnAtATime() {
		// City 10 gets films and then cinemas, city 20 gets films, and city 10's films are then
		// replaced by 3. City 10's cinemas still read 1, so the update touched only the film
		// entry, and a missing entry or city reads null.
		da.saveCacheData("10", "{\"films\":1}", HOT_FILM);
		da.saveCacheData("10", "{\"cinemas\":1}", CINEMA_LIST);
		da.saveCacheData("20", "{\"films\":2}", HOT_FILM);
		da.saveCacheData("10", "{\"films\":3}", HOT_FILM);

		assertEquals("{\"films\":3}", da.getCacheData("10", HOT_FILM));
		assertEquals("{\"cinemas\":1}", da.getCacheData("10", CINEMA_LIST));
		assertEquals("{\"films\":2}", da.getCacheData("20", HOT_FILM));
		assertNull(da.getCacheData("20", CINEMA_LIST));
		assertNull(da.getCacheData("30", HOT_FILM));
	}

	@Test
	public void cityListCacheKeepsTheLastList() {
		assertNull(da.getCityList());
		da.saveCityList("{\"data\":[\"a\"]}");
		da.saveCityList("{\"data\":[\"b\"]}");
		// A second adapter reads the same store, so the list outlives the adapter instance, and
		// the second save has replaced the first.
		assertEquals("{\"data\":[\"b\"]}", new DatabaseAdapter(RuntimeEnvironment.getApplication()).getCityList());
	}

	@Test
	public void seatListIsKeptPerCinemaAndHall() {
		da.saveSeatList("c1", "h1", "100", "[1]");
		da.saveSeatList("c1", "h2", "200", "[2]");
		da.saveSeatList("c1", "h1", "300", "[3]");

		// getSeatList returns the JSON first and the third save argument second; saving c1/h1
		// again replaced 100/[1] with 300/[3].
		assertArrayEquals(new String[] { "[3]", "300" }, da.getSeatList("c1", "h1"));
		assertArrayEquals(new String[] { "[2]", "200" }, da.getSeatList("c1", "h2"));
		assertNull(da.getSeatList("c2", "h1"));
	}

	@Test
	public void clearCacheDataEmptiesFilmCinemaAndSeatCaches() {
		da.saveCacheData("10", "{}", HOT_FILM);
		da.saveSeatList("c1", "h1", "100", "[1]");

		// clearCacheData reports "ok" and both the film and the seat entries read null afterwards.
		assertEquals("ok", da.clearCacheData());
		assertNull(da.getCacheData("10", HOT_FILM));
		assertNull(da.getSeatList("c1", "h1"));
	}
}
