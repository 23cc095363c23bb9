// Stand-in for the host program's ShopFloorDAO: shop floors in an H2 database under
// ~/.telvelix, through Hibernate, the table made on first use.
package com.telvelix.model.dao;

import com.telvelix.model.ShopFloor;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class ShopFloorDAO {

	private static final ShopFloorDAO instance = new ShopFloorDAO();

	private SessionFactory sessionFactory;

	public static ShopFloorDAO getInstance() {
		return instance;
	}

	public synchronized Session getSession() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration()
					.setProperty("hibernate.connection.url", "jdbc:h2:" + System.getProperty("user.home") + "/.telvelix/posdb")
					.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
					.setProperty("hibernate.hbm2ddl.auto", "update")
					.addAnnotatedClass(ShopFloor.class)
					.buildSessionFactory();
		}
		return sessionFactory.openSession();
	}

	public void closeSession(Session session) {
		if (session != null) {
			session.close();
		}
	}

	public List<ShopFloor> findAll() {
		Session session = getSession();
		try {
			return session.createQuery("from ShopFloor order by id", ShopFloor.class).list();
		} finally {
			closeSession(session);
		}
	}

	public void delete(ShopFloor floor) {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.delete(floor);
			tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			closeSession(session);
		}
	}
}
