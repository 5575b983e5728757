/*
 * Declares no methods; TeamInfoDaoImpl adds its queries as public methods of its own.
 */
package app.team.db;

public interface TeamInfoDao {
}
