/*
 * Declares no methods; TeamMemberDaoImpl adds its queries as public methods of its own.
 */
package app.team.db;

public interface TeamMemberDao {
}
