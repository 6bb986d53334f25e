/*
 * Checks the PostgreSQL catalog pg_user for one fixed role name and returns true only when the
 * query yields at least one row.
 */
package app;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class DatabaseUserCheck
{
    public static boolean beautydateUserExists()
    {
        String sql = "select 1 from pg_user where usename = 'beautydate'";
        ResultSetWrapper resultSet = null;
        try
        {
            resultSet = PostgresServer.query(sql, (Object[]) null);
            // A null result set counts as absent, the same as an empty one.
            return resultSet != null && resultSet.next();
        }
        catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            // Query errors are logged and reported as the role being absent, so false alone does
            // not show whether the check ran.
            return false;
        }
        finally
        {
            if (resultSet != null)
            {
                try
                {
                    resultSet.closeAll();
                }
                catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }
}
