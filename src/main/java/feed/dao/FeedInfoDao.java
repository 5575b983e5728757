/*
 * Empty interface with no methods; FeedInfoDaoImpl implements it.
 */
package feed.dao;

public interface FeedInfoDao {
}
