package com.qualavex.tv.mongo;

import com.qualavex.tv.user.User;

import org.springframework.data.repository.Repository;

/**
 * Users in MongoDB. A plain Repository, so that findById may answer a User (or null).
 */
public interface UserRepository extends Repository<User, String> {
	User findById(String id);

	User findByUsername(String username);

	User save(User user);

	void deleteByUsername(String username);
}
