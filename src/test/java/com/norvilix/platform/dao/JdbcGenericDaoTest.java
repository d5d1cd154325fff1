/*
 * Exercises JdbcGenericDao on an in-memory H2 database in Oracle mode. MemberDao supplies the
 * table, the id column, an optional sequence and a row mapper that fills Member fields. Everything
 * the test checks comes from the base class: new ids, counts, lookup by id, full and paged lists,
 * and delete by id. The database is shut down after each test.
 */
package com.norvilix.platform.dao;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.norvilix.platform.model.AbstractModel;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;
import com.norvilix.platform.sql.Select;
import com.norvilix.platform.sql.paging.OraclePagingQuery;

public class JdbcGenericDaoTest {

	public static class Member extends AbstractModel<Integer> {
		Integer id;
		String name;

		public Integer getId() { return id; }
		public void setId(Integer id) { this.id = id; }
	}

	static class MemberDao extends JdbcGenericDao<Member, Integer> {
		String sequence;

		protected RowMapper getRowMapper() {
			return new RowMapper<Member>() {
				public Member mapRow(ResultSet rs, int rowNum) throws SQLException {
					Member member = new Member();
					member.id = rs.getInt("id");
					member.name = rs.getString("name");
					return member;
				}
			};
		}

		protected String getTableName() { return "member"; }
		protected String getIdColumnName() { return "id"; }
		/**
		 * While null, getNewId takes max id plus one from the table; once set, it draws from the
		 * named sequence.
		 */
		protected String getIdSequenceName() { return sequence; }

		public List<Member> search(Member model, int page, int rowsPerPage) {
			Select select = new Select(getTableName());
			select.setOrderByClause("id");
			select.setPaging(new OraclePagingQuery(page, rowsPerPage));
			// Builds an Oracle-style paged select ordered by id and runs it with the select's bind
			// parameters through the inherited query.
			return query(select.toSqlString(), select.getParameters(), getRowMapper());
		}

		// the rest of the core is not used here
		public Member create(Member model) { throw new UnsupportedOperationException(); }
		public Member get(Integer id) { throw new UnsupportedOperationException(); }
		public int update(Member model) { throw new UnsupportedOperationException(); }
		public int delete(Integer id) { throw new UnsupportedOperationException(); }
		public int delete(Member model) { throw new UnsupportedOperationException(); }
		public int searchCount(Member model) { throw new UnsupportedOperationException(); }
		public List<Member> searchAll() { throw new UnsupportedOperationException(); }
		public List<Member> search(int page, int rows) { throw new UnsupportedOperationException(); }
		public List<Member> search(Member model) { throw new UnsupportedOperationException(); }
		public List<Member> search(Member m, int p, int r, String c, String d) { throw new UnsupportedOperationException(); }
		public List<Member> search(Sort... sort) { throw new UnsupportedOperationException(); }
		public List<Member> search(Member model, Sort... sort) { throw new UnsupportedOperationException(); }
		public List<Member> search(Pageable pageable) { throw new UnsupportedOperationException(); }
		public List<Member> search(Member model, Pageable pageable) { throw new UnsupportedOperationException(); }
	}

	private final DriverManagerDataSource dataSource = new DriverManagerDataSource(
			"jdbc:h2:mem:jdbcgenericdao;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
	private final JdbcTemplate jdbc = new JdbcTemplate(dataSource);

	@After
	public void shutdown() {
		jdbc.execute("SHUTDOWN");
	}

	private static List<String> names(List<Member> members) {
		List<String> names = new ArrayList<String>();
		for (Member member : members) {
			names.add(member.name);
		}
		return names;
	}

	@Test
	public void genericTableDaoOnSpringJdbc() {
		jdbc.execute("create table member (id int primary key, name varchar(20))");
		MemberDao dao = new MemberDao();
		dao.setDataSource(dataSource);
		// On an empty table with no sequence, the new id is 1, which is a missing max taken as 0,
		// plus one.
		assertEquals(Long.valueOf(1), dao.getNewId());
		assertEquals(0, dao.getTotalCount());

		jdbc.update("insert into member values (1, 'a'), (2, 'b'), (3, 'c'), (7, 'd')");
		assertEquals("b", dao.getById(2).name);
		assertNull(dao.getById(5));
		assertEquals("[a, b, c, d]", names(dao.getAll()).toString());
		assertEquals(4, dao.getTotalCount());
		// Page 2 at 2 rows per page over four rows returns the third and fourth, c and d; with a
		// max id of 7 the new id is 8.
		assertEquals("[c, d]", names(dao.getList(2, 2)).toString());
		assertEquals(Long.valueOf(8), dao.getNewId());

		// deleteById returns the rows affected: 1, then 0 once the row is gone. With 7 removed the
		// max is 3, so the new id drops to 4.
		assertEquals(1, dao.deleteById(7));
		assertEquals(0, dao.deleteById(7));
		assertEquals(Long.valueOf(4), dao.getNewId());

		jdbc.execute("create sequence member_seq start with 100");
		dao.sequence = "member_seq";
		// With the sequence set, ids come from it: "start with 100" gives 100 and then 101,
		// ignoring the table's max.
		assertEquals(Long.valueOf(100), dao.getNewId());
		assertEquals(Long.valueOf(101), dao.getNewId());
	}
}
