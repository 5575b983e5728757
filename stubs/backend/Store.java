package backend;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import Protocol.MShark.CSRegist;
import com.tencent.teamgallery.push.protocol.ConchPushResult;
import com.tencent.teamgallery.push.protocol.ConchResult;
import com.tencent.teamgallery.push.protocol.ConchTask;
import org.json.JSONArray;

import app.vip.pay.CategoryPage;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;
import com.tencent.teamgallery.team.protocol.BuyRecord;
import com.tencent.teamgallery.team.protocol.TeamInfo;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

/** What the backend stand-in knows, written only by the requests it answered. */
public final class Store {
    /** device key (local id or imei) to the guid issued for it */
    public final Map<String, String> guids = new HashMap<>();
    public final Map<String, CSRegist> profiles = new HashMap<>();
    /** "cmd:hash" of each push the app acked */
    public final List<String> acks = new ArrayList<>();
    public final Map<String, String> ipStacks = new HashMap<>();
    public final List<JceStruct> events = new ArrayList<>();
    public final List<JceStruct> features = new ArrayList<>();
    public final Map<String, byte[]> lubanValues = new HashMap<>();
    public final Set<String> claimedGifts = new HashSet<>();
    /** published cloud command tasks by command id, and what the devices reported about them */
    public final Map<Integer, List<ConchTask>> conchTasks = new HashMap<>();
    public final Set<String> receivedTasks = new HashSet<>();
    public final List<ConchPushResult> pushResults = new ArrayList<>();
    public final List<ConchResult> execResults = new ArrayList<>();
    /** files served at /files/<name> */
    public final Map<String, byte[]> files = new HashMap<>();

    public final Map<String, Account> accountsByCode = new HashMap<>();
    public final Map<String, Account> accountsByKey = new HashMap<>();
    /** phone number to the SMS code sent to it */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Invite> invites = new HashMap<>();
    public final Map<String, List<BuyRecord>> buyRecords = new HashMap<>();
    public final Map<String, Team> teams = new LinkedHashMap<>();
    /** join requests waiting for (or given) an answer, by message id */
    public final Map<String, JoinMessage> joinMessages = new LinkedHashMap<>();

    public final Map<Integer, Album> albums = new HashMap<>();
    public int lastAlbumId;
    /** photos by sha */
    public final Map<String, PhotoInfo> photos = new LinkedHashMap<>();
    /** feed articles by id, as JSON */
    public final Map<String, String> articles = new LinkedHashMap<>();
    public final List<String> shares = new ArrayList<>();

    public final Vip vip = new Vip();

    public static final class Account {
        public String unionId;
        public String openId;
        public String loginKey;
        public String accessToken = "";
        public String nickname;
        public String headUrl = "";
        public String phone = "";
        public int unregisterStatus;
    }

    public static final class Invite {
        public String teamId;
        public String inviter;
        public int type;
    }

    public static final class Team {
        public TeamInfo info;
        public final List<TeamMemberInfo> members = new ArrayList<>();
    }

    public static final class JoinMessage {
        public String id;
        public String teamId;
        public TeamMemberInfo member;
        /** 100 waiting, 101 approved, 102 rejected */
        public int type = 100;
        public long timestamp;
    }

    public static final class Album {
        public int id;
        public String teamId;
        public String name;
        public String coverSha = "";
        public long createDate;
        public long modifyDate;
        /** what happened to the album's photos, in order (7681 answers from a position in it) */
        public final List<com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem> log = new ArrayList<>();
    }

    /** The VIP store: its products, privilege packs and banner activities (as the luban replies list them), and the coupons 4815 gives. */
    public static final class Vip {
        public final JSONArray products = new JSONArray();
        public final JSONArray packs = new JSONArray();
        public final JSONArray activities = new JSONArray();
        public final List<CategoryPage> coupons = new ArrayList<>();
    }
}
