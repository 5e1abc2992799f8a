// Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver), removed in Java 8.
// "jdbc:odbc:<DSN>" is handed on to the JDBC URL in the system property "odbc.<DSN>", as an odbc.ini entry would,
// e.g. -Dodbc.EGLv3="jdbc:h2:mem:lckb;MODE=MSSQLServer;INIT=RUNSCRIPT FROM 'data/lckb.sql'"
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	private static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && url.length() > PREFIX.length();
	}

	/** @return the connection to the URL that the DSN names, or null if the URL is not jdbc:odbc: */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		String dsn = url.substring(PREFIX.length()).split(";", 2)[0].trim();
		String target = System.getProperty("odbc." + dsn);
		if (target == null || target.isBlank())
			throw new SQLException("Data source " + dsn + " not found: set the system property odbc." + dsn + " to a JDBC URL");
		return (info == null) ? DriverManager.getConnection(target) : DriverManager.getConnection(target, info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
