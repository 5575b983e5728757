/*
 * Empty interface that UserInfoDaoImpl implements; it declares no methods.
 */
package app.mine.userinfo.db;

public interface UserInfoDao {
}
