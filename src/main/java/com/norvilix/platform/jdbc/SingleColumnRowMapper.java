package com.norvilix.platform.jdbc;

import com.norvilix.platform.jdbc.exception.DataAccessException;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * RowMapper implementation that converts a single column into a single result
 * value. The type of the result value for each row can be specified. The value
 * for the only column will be extracted from the JDBC ResultSet and converted
 * to the specified target type.
 * 
 */
public class SingleColumnRowMapper implements RowMapper {

	/** Type the column values will be mapped to */
	private Class requiredType;

	/**
	 * Create a new SingleColumnRowMapper.
	 * 
	 * @param requiredType
	 *            the type that each result object is expected to match
	 */
	public SingleColumnRowMapper(Class requiredType) {
		this.requiredType = requiredType;
	}

	/**
	 * Extract a value for the single column in the current row.
	 * <p>
	 * Validates that there is only one column selected, then delegates to
	 * <code>getColumnValue()</code> and checks the result against the
	 * required type.
	 * 
	 * @see java.sql.Types
	 * @see #getColumnValue
	 */
	@Override
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		// Validate column count.
		ResultSetMetaData rsmd = rs.getMetaData();
		int nrOfColumns = rsmd.getColumnCount();
		// Zero or several columns are rejected before any value is read, so a multi-column query
		// fails here and is never silently truncated to its first column.
		if (nrOfColumns != 1) {
			throw new DataAccessException(
					"Incorrect column count: expected 1, actual " + nrOfColumns);
		}

		// Extract column value from JDBC ResultSet.
		Object result = getColumnValue(rs, 1, requiredType);

		// A null value is returned as is; otherwise it must match the required type.
		if (result != null && requiredType != null
				&& !requiredType.isInstance(result)) {
			// Only reachable when a value is read with getObject or a getter whose result is not
			// an instance of the required type. Null results skip this check.
			throw new IllegalArgumentException("Value [" + result
					+ "] is of type [" + result.getClass().getName()
					+ "] and cannot be converted to required type ["
					+ requiredType.getName() + "]");
		}
		return result;
	}

	/**
	 * Retrieve a JDBC object value for the specified column. The default
	 * implementation uses the <code>getObject</code> method. Additionally, this
	 * implementation includes a "hack" to get around Oracle returning a
	 * non standard object for their TIMESTAMP datatype.
	 * 
	 * @param rs
	 *            is the ResultSet holding the data
	 * @param index
	 *            is the column index
	 * @param requiredType
	 *            the type that each result object is expected to match
	 */
	protected Object getColumnValue(ResultSet rs, int index, Class requiredType)
			throws SQLException {
		Object result = null;
		// A null required type means no conversion; mapRow then skips its type check as well.
		if (requiredType != null) {
			// Explicitly extract typed value, as far as possible.
			boolean wasNullCheck = false;
			// Object-returning getters already yield null for SQL NULL, so no wasNull check is
			// needed for them.
			if (String.class.equals(requiredType)) {
				result = rs.getString(index);
			} else if (Boolean.class.equals(requiredType)) {
				result = (rs.getBoolean(index) ? Boolean.TRUE : Boolean.FALSE);
				wasNullCheck = true;
			} else if (Byte.class.equals(requiredType)) {
				result = rs.getByte(index);
				wasNullCheck = true;
			} else if (Short.class.equals(requiredType)) {
				result = rs.getShort(index);
				wasNullCheck = true;
			} else if (Integer.class.equals(requiredType)) {
				result = rs.getInt(index);
				wasNullCheck = true;
			} else if (Long.class.equals(requiredType)) {
				result = rs.getLong(index);
				wasNullCheck = true;
			} else if (Float.class.equals(requiredType)) {
				result = new Float(rs.getFloat(index));
				wasNullCheck = true;
			} else if (Double.class.equals(requiredType)
					|| Number.class.equals(requiredType)) {
				// Number is served as Double, which satisfies the isInstance check in mapRow.
				result = new Double(rs.getDouble(index));
				wasNullCheck = true;
			} else if (byte[].class.equals(requiredType)) {
				result = rs.getBytes(index);
			} else if (java.sql.Date.class.equals(requiredType)) {
				result = rs.getDate(index);
			} else if (java.sql.Time.class.equals(requiredType)) {
				result = rs.getTime(index);
			} else if (java.sql.Timestamp.class.equals(requiredType)
					|| java.util.Date.class.equals(requiredType)) {
				// java.util.Date is served as Timestamp, a subclass, so the time of day is kept
				// and the type check passes.
				result = rs.getTimestamp(index);
			} else if (BigDecimal.class.equals(requiredType)) {
				result = rs.getBigDecimal(index);
			} else if (Blob.class.equals(requiredType)) {
				result = rs.getBlob(index);
			} else if (Clob.class.equals(requiredType)) {
				result = rs.getClob(index);
			} else {
				result = rs.getObject(index);
			}
			// Primitive getters return 0 or false for SQL NULL, so wasNull turns those back into
			// null. It must run right after the getter, since it reports on the last column read.
			if (wasNullCheck && result != null && rs.wasNull()) {
				result = null;
			}
		} else {
			// Extract object for optimum default type.
			result = rs.getObject(index);
			// Without a required type, LOB locators are replaced by byte[] or String contents.
			if (result instanceof Blob) {
				result = rs.getBytes(index);
			} else if (result instanceof Clob) {
				result = rs.getString(index);
			} else if (result != null
					&& result.getClass().getName().startsWith(
							"oracle.sql.TIMESTAMP")) {
				// Vendor classes are matched by name, so the driver is not needed at compile time.
				result = rs.getTimestamp(index);
			} else if (result != null
					&& result.getClass().getName().startsWith("oracle.sql.DATE")) {
				// A vendor DATE may carry a time; the column's metadata class decides between
				// Timestamp and Date.
				String metaDataClassName = rs.getMetaData().getColumnClassName(
						index);
				if ("java.sql.Timestamp".equals(metaDataClassName)
						|| "oracle.sql.TIMESTAMP".equals(metaDataClassName)) {
					result = rs.getTimestamp(index);
				} else {
					result = rs.getDate(index);
				}
			} else if (result != null && result instanceof Date
					&& "java.sql.Timestamp".equals(
							rs.getMetaData().getColumnClassName(index))) {
				result = rs.getTimestamp(index);
			}
		}
		return result;
	}

}
