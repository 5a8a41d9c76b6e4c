/*
 * Keeps one UserRepository for the whole application. It is built on the first call from the
 * MongoDB host, port and database in the properties, and reused afterwards.
 */
package com.qualavex.tv.mongo;

import com.mongodb.client.MongoClients;
import com.qualavex.tv.utils.PropertiesUtils;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

/**
 * Builds the UserRepository once, on the MongoDB named by common.properties
 */
public class UserRepositoryBuilder {
	private UserRepositoryBuilder() {

	}

	private static UserRepository userRepository;

	/**
	 * synchronized so that two first callers cannot each build a client; later calls return the
	 * cached repository.
	 */
	public static synchronized UserRepository getUserRepository() {
		if (userRepository == null) {
			MongoTemplate mongoTemplate = new MongoTemplate(MongoClients.create("mongodb://" + PropertiesUtils.getMongoHost()
					+ ":" + PropertiesUtils.getMongoPort()), PropertiesUtils.getMongoDatabase());
			userRepository = new MongoRepositoryFactory(mongoTemplate).getRepository(UserRepository.class);
		}
		return userRepository;
	}
}
