/*
 * Exercises HibernateGenericDao through AbstractGenericService on an in-memory H2 database. Before
 * each test, an annotation session factory is built for the Item entity with its schema generated,
 * and the DAO is given that factory. The service is then wrapped in a Spring proxy whose
 * TransactionInterceptor applies the transactions declared by annotations. The tests check create,
 * get, update, delete, example-based search, Pageable paging, counts, and the save and find
 * members.
 */
package com.norvilix.platform.dao;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;

import com.norvilix.platform.model.AbstractModel;
import com.norvilix.platform.model.Direction;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;
import com.norvilix.platform.service.AbstractGenericService;
import com.norvilix.platform.service.GenericService;

public class HibernateGenericDaoTest {

	@Entity
	@Table(name = "item")
	public static class Item extends AbstractModel<Long> {
		@Id
		@GeneratedValue
		private Long id;
		private String name;
		private String grp;

		public Item() {
		}

		Item(String name, String grp) {
			this.name = name;
			this.grp = grp;
		}

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getGrp() { return grp; }
		public void setGrp(String grp) { this.grp = grp; }
	}

	public static class ItemDao extends HibernateGenericDao<Item, Long> {
		@Override
		protected Criteria getCriteria(Item model) {
			Criteria criteria = getCurrentSession().createCriteria(getPersistentClass());
			if (model != null) {
				// Example.create matches on the model's non-null properties and ignores the id, so
				// an Item with only grp set selects that group.
				criteria.add(Example.create(model));
			}
			return criteria;
		}
	}

	public static class ItemService extends AbstractGenericService<Item, Long> {
		/**
		 * Set directly in wire; the service reaches the DAO only through getGenericDao.
		 */
		ItemDao dao;

		@Override
		protected GenericDao<Item, Long> getGenericDao() {
			return dao;
		}
	}

	private final AnnotationSessionFactoryBean factory = new AnnotationSessionFactoryBean();
	private final ItemDao dao = new ItemDao();
	private GenericService<Item, Long> service;

	@SuppressWarnings("unchecked")
	@Before
	public void wire() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, and
		// create-drop builds the item table with the factory, so each test starts with no rows.
		factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:hibernatedao;MODE=LEGACY;DB_CLOSE_DELAY=-1", "sa", ""));
		factory.setAnnotatedClasses(Item.class);
		Properties props = new Properties();
		props.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		props.setProperty("hibernate.hbm2ddl.auto", "create-drop");
		factory.setHibernateProperties(props);
		factory.afterPropertiesSet();
		SessionFactory sessionFactory = factory.getObject();
		dao.setSessionFactory(sessionFactory);
		HibernateTransactionManager txManager = new HibernateTransactionManager(sessionFactory);
		ItemService target = new ItemService();
		target.dao = dao;
		// The proxy implements the target's interfaces, so it is cast to GenericService and not to
		// ItemService.
		ProxyFactory proxy = new ProxyFactory(target);
		proxy.addAdvice(new TransactionInterceptor(txManager, new AnnotationTransactionAttributeSource()));
		service = (GenericService<Item, Long>) proxy.getProxy();
	}

	@After
	public void close() {
		// Destroying the factory drops the schema under create-drop, leaving a clean state for the
		// next wire.
		factory.destroy();
	}

	private static List<String> names(List<Item> items) {
		List<String> names = new ArrayList<String>();
		for (Item item : items) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void crudAndSearchThroughTransactionalService() {
		Item a = service.create(new Item("a", "x"));
		Item b = service.create(new Item("b", "x"));
		Item c = service.create(new Item("c", "y"));
		assertNotNull(a.getId());
		assertEquals("b", service.get(b.getId()).getName());

		a.setName("a2");
		// update returns the affected row count, 1 here.
		assertEquals(1, service.update(a));
		assertEquals("a2", service.get(a.getId()).getName());

		Item d = service.create(new Item("d", "x"));
		// A second delete of the same id returns 0, and get on it yields null.
		assertEquals(1, service.delete(d.getId()));
		assertNull(service.get(d.getId()));
		assertEquals(0, service.delete(d.getId()));

		Item x = new Item(null, "x");
		// grp "x" leaves b and a2 once d is deleted; page 1 of 10 sorted by name desc gives [b,
		// a2].
		assertEquals("[b, a2]", names(service.search(x, 1, 10, "name", "desc")).toString());
		// Sorting c, b and a2 by id desc at 2 rows per page gives [c, b] on page 1 and [a2] on
		// page 2; the total count covers all 3 rows.
		assertEquals("[c, b]", names(service.search(new Pageable(1, 2, new Sort("id", Direction.DESC)))).toString());
		assertEquals("[a2]", names(service.search(new Pageable(2, 2, new Sort("id", Direction.DESC)))).toString());
		assertEquals(2, service.searchCount(x));
		assertEquals(3, service.getTotalCount());
	}

	@Test
	public void movedInMembersReachTheSameRows() {
		service.create(new Item("a", "x"));
		Item b = new Item("b", "y");
		// save on a new Item inserts it and fills its id; saving again with the id set updates the
		// same row, and each call returns 1.
		assertEquals(1, service.save(b));
		assertNotNull(b.getId());
		b.setName("b2");
		assertEquals(1, service.save(b));

		// findOne with id desc returns the newest row, b2; the example with name z matches nothing
		// and gives null.
		assertEquals("b2", service.findOne(new Sort("id", Direction.DESC)).getName());
		assertNull(service.findOne(new Item("z", null)));
		// 0 이하의 page, rowPerPage 는 전체를 한 페이지로 본다
		assertEquals(2, service.find(new Pageable(0, 0)).size());
	}
}
