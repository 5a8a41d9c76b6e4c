package com.qualavex.tv.utils;

import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Events;
import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Google Calendar access
 */
public class GoogleCalendar {
	private GoogleCalendar() {

	}

	/**
	 * Initialize Calendar service
	 * 
	 * @param userId Google userId
	 * @return Authorized Calendar API client service.
	 * @throws IOException
	 * @throws HttpException
	 */
	private static Calendar getCalendarService(String userId) throws IOException, HttpException {
		// Client secrets are reloaded from the classpath on every call, before the user is looked
		// up.
		// Tokens are refreshed at the token address of the client secrets.
		GoogleClientSecrets clientSecrets = getClientSecrets();
		GoogleCredential credential = new GoogleCredential.Builder().setClientSecrets(clientSecrets)
				.setTokenServerEncodedUrl(clientSecrets.getDetails().getTokenUri())
				.setJsonFactory(jsonFactory).setTransport(httpTransport).build();
		User user = UserRepositoryBuilder.getUserRepository().findById(userId);
		if (user == null) {
			// Both lookup failures below use status code 0.
			throw new HttpException(0, MessagesConstants.USER_NOT_FOUND);
		}
		com.qualavex.tv.gcalendar.GoogleCredential googleCredential = user.getCredential();
		if (googleCredential == null) {
			throw new HttpException(0, String.format(MessagesConstants.NO_CREDENTIAL_SF, userId));
		}
		// Copies the stored tokens and expiry onto the library credential. With the refresh token
		// and client secrets set, the library can renew an expired access token.
		credential.setAccessToken(googleCredential.getAccessToken());
		credential.setExpirationTimeMilliseconds(googleCredential.getExpirationTimeMilliseconds());
		credential.setRefreshToken(googleCredential.getRefreshToken());
		return new Calendar.Builder(httpTransport, jsonFactory, credential).setApplicationName(APPLICATION_NAME)
				.setRootUrl(PropertiesUtils.getCalendarRootUrl()).build();
	}

	/**
	 * List all Google Calendar events based on user input and specified query
	 * 
	 * @param userId
	 * @param timeSettings
	 * @param query
	 * @return List of all Google Calendar events
	 * @throws IOException
	 * @throws HttpException
	 */
	public static Events getEvents(String userId, TimeSettings timeSettings, String query)
			throws IOException, HttpException {
		// range is widened by one day on each side
		DateTime start = new DateTime(TimeUtils.addDaysToDate(-1, timeSettings.getStartDate()));
		DateTime end = new DateTime(TimeUtils.addDaysToDate(1, timeSettings.getEndDate()));

		// At most 255 events come back, from a single page. Ordering by startTime is only accepted
		// together with setSingleEvents(true), which expands recurring events into their
		// instances.
		return getCalendarService(userId).events().list("primary").setMaxResults(255).setTimeMin(start)
				.setTimeMax(end).setOrderBy("startTime").setSingleEvents(true).setQ(query)
				.execute();
	}

	/**
	 * List all Google Calendar events within startDate and endDate
	 * 
	 * @param userId       Google user id
	 * @param timeSettings chart time settings
	 * @return List of all Google Calendar events
	 * @throws IOException
	 * @throws HttpException
	 */
	public static Events getAllEvents(String userId, TimeSettings timeSettings) throws IOException, HttpException {

		// Unlike getEvents, the range is not widened and no query filter is applied.
		DateTime start = new DateTime(timeSettings.getStartDate());
		DateTime end = new DateTime(timeSettings.getEndDate());

		return getCalendarService(userId).events().list("primary").setMaxResults(255).setTimeMin(start)
				.setTimeMax(end).setOrderBy("startTime").setSingleEvents(true)
				.execute();
	}

	public static GoogleClientSecrets getClientSecrets() throws IOException {
		// Read from the classpath root. If the file is absent, in is null and the
		// InputStreamReader constructor throws NullPointerException.
		try (InputStream in = GoogleCalendar.class.getResourceAsStream("/client_secret.json");
				InputStreamReader reader = new InputStreamReader(in)) {
			return GoogleClientSecrets.load(jsonFactory, reader);
		}
	}

	/**
	 * Must stay declared above DATA_STORE_DIR. Static fields initialize in text order, so
	 * getDataStoreDir would otherwise find it null.
	 */
	private static Logger logger = Logger.getLogger(GoogleCalendar.class);

	/**
	 * This is Timeless Void Google Application name
	 */
	private static final String APPLICATION_NAME = "Timeless Void";

	/**
	 * Directory to store user credentials for this application.
	 */
	private static File getDataStoreDir() {
		try {
			// Resolves against the classpath root directory. If that cannot be turned into a file
			// path, falls back to a path relative to the working directory.
			return new java.io.File(
					new java.io.File(Thread.currentThread().getContextClassLoader().getResource("").toURI()).getPath(),
					".credentials/calendar-java-quickstart");
		} catch (Exception e) {
			logger.error(e.getCause());
			return new java.io.File(".credentials/calendar-java-quickstart");
		}
	}

	/**
	 * Directory to store user credentials for this application.
	 */
	private static final java.io.File DATA_STORE_DIR = getDataStoreDir();

	/** Global instance of the {@link FileDataStoreFactory}. */
	public static FileDataStoreFactory dataStoreFactory;

	/** Global instance of the JSON factory. */
	private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();

	/** Global instance of the HTTP transport. */
	private static HttpTransport httpTransport;

	static {
		// Runs after the field initializers above it, so DATA_STORE_DIR is already set here.
		try {
			httpTransport = GoogleNetHttpTransport.newTrustedTransport();
			dataStoreFactory = new FileDataStoreFactory(DATA_STORE_DIR);
		} catch (Exception e) {
			logger.error(e.getCause());
			// Any failure ends the whole JVM process, not just this class.
			System.exit(1);
		}
	}
}
