/*
 * Runs CommonDao and CompoundDao against H2 in MySQL mode, with statements from member-mapper.xml.
 * setUp creates a fresh member table and tearDown shuts the database down. Rows go in as BaseData
 * with ID and NAME and come back through rows() as "id:name" strings. CompoundDao queues
 * statements, and executeAll runs them in one transaction through the
 * DataSourceTransactionManager, returning one count per statement in queue order.
 */
package com.norvilix.platform.persistent;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.norvilix.platform.collection.BaseData;
import com.norvilix.platform.collection.BaseList;
import com.norvilix.platform.persistent.CompoundDao.QueryType;

public class MyBatisDaoTest {

	private final DriverManagerDataSource dataSource = new DriverManagerDataSource(
			"jdbc:h2:mem:mybatisdao;MODE=MySQL;DB_CLOSE_DELAY=-1", "sa", "");
	private final CommonDao dao = new CommonDao();
	private final CompoundDao compound = new CompoundDao();

	@Before
	public void setUp() throws Exception {
		new JdbcTemplate(dataSource).execute("create table member (ID int primary key, NAME varchar(20))");
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setMapperLocations(new Resource[] {
				new ClassPathResource("com/norvilix/platform/persistent/member-mapper.xml") });
		dao.setSqlSessionFactory(factory.getObject());
		compound.setSqlSessionFactory(factory.getObject());
		compound.setDataSourceTransactionManager(new DataSourceTransactionManager(dataSource));
	}

	@After
	public void tearDown() {
		new JdbcTemplate(dataSource).execute("SHUTDOWN");
	}

	private static BaseData data(int id, String name) {
		BaseData data = new BaseData();
		data.setInt("ID", id);
		data.setString("NAME", name);
		return data;
	}

	private List<String> rows(BaseList list) {
		List<String> rows = new ArrayList<String>();
		for (BaseData row : list) {
			rows.add(row.getInt("ID") + ":" + row.getString("NAME"));
		}
		return rows;
	}

	@Test
	public void commonQueriesReturnBaseDataAndBaseList() {
		for (int i = 1; i <= 5; i++) {
			assertEquals(1, dao.commonInsert("member.insert", data(i, "m" + i)));
		}
		assertEquals("[1:m1, 2:m2, 3:m3, 4:m4, 5:m5]", rows(dao.commonQuery("member.list", new BaseData())).toString());
		// With five rows, the arguments 2, 2 return the third and fourth rows, and the limit form
		// with 3, 2 returns only the fifth.
		assertEquals("[3:m3, 4:m4]", rows(dao.commonQuery("member.list", new BaseData(), 2, 2)).toString());
		assertEquals("[5:m5]", rows(dao.commonQueryByLimit("member.list", new BaseData(), 3, 2)).toString());
		assertEquals("m2", dao.commonQueryForSingle("member.get", data(2, null)).getString("NAME"));

		// member.update reports 2 for an existing row here, as the compound test also expects;
		// only row 4 changes.
		assertEquals(2, dao.commonUpdate("member.update", data(4, "x")));
		assertEquals(1, dao.commonDelete("member.delete", data(5, null)));
		assertEquals("[1:m1, 2:m2, 3:m3, 4:x]", rows(dao.commonQuery("member.list", new BaseData())).toString());
	}

	@Test
	public void compoundRunsQueuedStatementsInOneTransaction() throws Exception {
		compound.add(QueryType.INSERT, "member.insert", data(1, "a"));
		compound.add(QueryType.INSERT, "member.insert", data(2, "b"));
		compound.add(QueryType.UPDATE, "member.update", data(1, "c"));
		compound.add(QueryType.DELETE, "member.delete", data(2, null));
		// One count per queued statement, in queue order: 1, 1, 2, 1.
		assertArrayEquals(new int[] { 1, 1, 2, 1 }, compound.executeAll());

		compound.add(QueryType.INSERT, "member.insert", data(3, "d"));
		compound.add(QueryType.UPDATE, "member.update", data(1, "e"));
		compound.add(QueryType.INSERT, "member.insert", data(1, "f"));
		try {
			// The third statement inserts id 1 again and fails, so the whole batch rolls back: 3:d
			// is absent and row 1 keeps "c".
			compound.executeAll();
			fail();
		} catch (DuplicateKeyException expected) {
		}
		assertEquals("[1:c]", rows(dao.commonQuery("member.list", new BaseData())).toString());
		// The failed batch left the queue empty, so the next executeAll returns a zero-length
		// array.
		assertEquals(0, compound.executeAll().length);
	}
}
