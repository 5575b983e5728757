/*
 * Manages the session key for the shark connection. It creates a random 16-character client key,
 * encrypts it with a server public key, and keeps the secret and the encrypted package under one
 * lock. getSecretPair2 builds that pair once, then reuses it and writes the key into each outgoing
 * request. buildSecret later completes the secret with the session id parsed from the server's
 * reply and broadcasts it inside the app. decodeKey turns a configured key string into bytes,
 * either from Base64 (optionally in PEM form) or from hex. copySecret gives callers a snapshot
 * instead of the live secret object.
 */
package app.shark;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import app.eventbus.NetUtils;
import app.network.shark.BackendSetting;
import app.network.shark.SharkPackageInfo;
import app.network.shark.SmCryptor;
import app.crash.CommonUtils;
import app.base.AppEnv;
import app.shark.api.SharkConfig;
import app.shark.api.SharkSecret;
import app.keepalive.KeyInfo;
import app.keepalive.ConnectionException;
import app.keepalive.SessionRequest;

public class KeyManager {
	/**
	 * Guards secret and secretPair. The synchronized blocks nested inside getSecretPair2 take the
	 * same monitor again, which is allowed because Java monitors are reentrant.
	 */
	public final Object lock = new Object();
	public SharkSecret secret;
	/**
	 * first is the plain client key; second is the serialized KeyInfo carrying its encrypted form.
	 * Null until getSecretPair2 builds it.
	 */
	public Pair<String, byte[]> secretPair;
	public SharkSession owner;

	//秘钥解码 :base64
	public static byte[] decodeKey(int enc, String key) throws ConnectionException {
		// enc 0 decodes Base64; every other value takes the hex path, and enc 1 also requires
		// exactly 128 characters (64 bytes). An empty key throws for enc 0 and for enc 1, but
		// returns null for any other enc.
		if (enc == 0) {
			if (key.length() == 0) {
				throw new IllegalArgumentException("public key must not be empty: " + key);
			}
			// After one trailing newline is removed, a PEM block has the header line, four body
			// lines that are joined, and the footer line.
			if (key.startsWith("-----BEGIN PUBLIC KEY-----")) {
				StringBuilder sb = new StringBuilder();
				if (key.endsWith("\n")) {
					key = key.substring(0, key.length() - 1);
				}

				// 处理多行的情况 不为6行就判定 格式错误
				String[] split = key.split("\\n");
				if (split == null || split.length != 6) {
					throw new IllegalArgumentException("bad format public key: " + key);
				}
				for (int index = 1; index <= 4; ++index) {
					sb.append(split[index]);
				}
				key = sb.toString();
			}

			byte[] input = key.getBytes();
			int len = input.length;
			// The buffer is sized for the worst case of three bytes per four characters, so 88
			// characters give 66 bytes. Padding and skipped characters make the real output
			// shorter, which the trim at the end handles.
			int maxLen = len * 3 / 4;
			byte[] outBuff = new byte[maxLen];
			int[] table = Base64Decoder.decodeTable;
			int pos = 0;
			int state = 0;
			int value = 0;
			int outPos = 0;
			boolean success = false;
			decode:
			while (true) {
				if (pos < len) {
					if (state == 0) {
						// fast path for whole groups of four valid characters
						while (pos + 4 <= len) {
							// If any of the four characters maps to -1 or -2, the OR makes value
							// negative, so the fast loop stops at the first group that needs
							// per-character handling.
							value = table[input[pos] & 0xff] << 18 | table[input[pos + 1] & 0xff] << 12
									| table[input[pos + 2] & 0xff] << 6 | table[input[pos + 3] & 0xff];
							if (value < 0) {
								break;
							}
							// The 24 bits from four digits become three bytes, highest byte first.
							outBuff[outPos + 2] = (byte) value;
							outBuff[outPos + 1] = (byte) (value >> 8);
							outBuff[outPos] = (byte) (value >> 16);
							outPos += 3;
							pos += 4;
						}
						if (pos >= len) {
							continue;
						}
					}
					// -1 marks ignored characters, -2 marks padding
					int digit = table[input[pos++] & 0xff];
					if (state == 0) {
						if (digit < 0) {
							if (digit != -1) {
								break decode;
							}
						} else {
							value = digit;
							state++;
						}
					} else if (state == 1) {
						if (digit < 0) {
							if (digit != -1) {
								break decode;
							}
						} else {
							value = digit | value << 6;
							state++;
						}
					} else if (state == 2) {
						if (digit < 0) {
							if (digit == -2) {
								// Two digits followed by '=' hold 12 bits; their top 8 form one
								// byte, hence value >> 4.
								outBuff[outPos] = (byte) (value >> 4);
								outPos++;
								state = 4;
							} else if (digit != -1) {
								break decode;
							}
						} else {
							value = digit | value << 6;
							state++;
						}
					} else if (state == 3) {
						if (digit >= 0) {
							value = digit | value << 6;
							outBuff[outPos + 2] = (byte) value;
							outBuff[outPos + 1] = (byte) (value >> 8);
							outBuff[outPos] = (byte) (value >> 16);
							outPos += 3;
							state = 0;
						} else if (digit == -2) {
							// Three digits followed by '=' hold 18 bits; their top 16 form two
							// bytes through the shifts by 10 and 2.
							outBuff[outPos + 1] = (byte) (value >> 2);
							outBuff[outPos] = (byte) (value >> 10);
							outPos += 2;
							state = 5;
						} else if (digit != -1) {
							break decode;
						}
					} else if (state == 4) {
						if (digit == -2) {
							state++;
						} else if (digit != -1) {
							break decode;
						}
					} else if (state == 5) {
						if (digit != -1) {
							break decode;
						}
					}
					continue;
				}
				// At end of input, a lone digit (state 1) or a single '=' still waiting for its
				// partner (state 4) is an error. Unpadded trailing groups of two or three digits
				// are accepted and flushed below.
				if (state == 1 || state == 4) {
					break;
				}
				if (state == 2) {
					outBuff[outPos] = (byte) (value >> 4);
					outPos++;
				} else if (state == 3) {
					outBuff[outPos] = (byte) (value >> 10);
					outPos++;
					outBuff[outPos] = (byte) (value >> 2);
					outPos++;
				}
				success = true;
				break;
			}

			if (!success) {
				throw new IllegalArgumentException("bad base-64");
			}
			// The buffer is copied to a shorter array when fewer bytes were written than
			// allocated.
			if (outPos != maxLen) {
				byte[] trimmed = new byte[outPos];
				System.arraycopy(outBuff, 0, trimmed, 0, outPos);
				outBuff = trimmed;
			}
			return outBuff;
		}

		if (enc == 1) {
			// sm2
			if (key.length() != 128) {
				throw new ConnectionException("SM2 public key must be 128 chars! actually: " + key);
			}
		}

		byte[] bytes1;
		if (TextUtils.isEmpty(key)) {
			bytes1 = null;
		} else {
			// Each pair of characters becomes one byte, high nibble first, so "1F" gives 0x1F. An
			// odd trailing character is dropped by the integer division.
			int len = key.length() / 2;
			byte[] array = new byte[len];
			char[] chars = key.toUpperCase().toCharArray();
			String pos = "0123456789ABCDEF";

			for (int i = 0; i < len; ++i) {
				int chPos = i * 2;
				array[i] = (byte) (pos.indexOf(chars[chPos]) << 4 | pos.indexOf(chars[chPos + 1]));
			}
			bytes1 = array;
		}
		return bytes1;
	}

	//生成秘钥
	public SharkSecret buildSecret(byte[] keyBytes, SharkSecret sharkSecretKey) {
		// A reply that fails to parse, or one with an empty session id, yields null. The client
		// key comes from the passed secret when it has one, otherwise from secretPair. Without
		// either, the method returns null.
		SessionRequest request = CommonUtils.parseJceStructChecked(keyBytes, new SessionRequest(), false);
		if (request == null) {
			return null;
		} else if (TextUtils.isEmpty(request.sessionId)) {
			return null;
		} else {
			String pk = null;

			if (sharkSecretKey != null && sharkSecretKey.randomKey != null) {
				pk = sharkSecretKey.randomKey;
			} else {
				synchronized (this.lock) {
					if (this.secretPair != null && null != this.secretPair.first) {
						pk = this.secretPair.first;
					} else {
						return null;
					}
				}
			}

			SharkSecret secretKey = new SharkSecret();
			this.owner.impl.getVersion();
			secretKey.type = 2;
			secretKey.randomKey = pk;
			secretKey.sessionId = request.sessionId;

			// The shared secret is updated in place, so later copySecret calls include the session
			// id.
			synchronized (this.lock) {
				this.secret.type = secretKey.type;
				this.secret.randomKey = secretKey.randomKey;
				this.secret.sessionId = secretKey.sessionId;
			}

			Context context = CommonUtils.application;
			String pkg = this.owner.impl.config.sharkPkg;

			try {
				// The action name embeds this app's package name, and the intent is restricted to
				// that package and permission. It carries result code 0 plus the secret's type,
				// key and session id.
				String action = String.format("action.sk.got:%s", new Object[]{context.getPackageName()});
				Intent intent = new Intent(action);
				intent.setPackage(context.getPackageName());
				intent.putExtra("k.s.p", pkg);
				intent.putExtra("k.rc", 0);
				intent.putExtra("k.sc.a", secretKey.type);
				intent.putExtra("k.sc.k", secretKey.randomKey);
				intent.putExtra("k.sc.s", secretKey.sessionId);
				context.sendBroadcast(intent, AppEnv.getPermission());
			} catch (Throwable ignored) {
			}

			return secretKey;
		}
	}

	/**
	 * Copies the three fields into a new SharkSecret under the lock, so the returned object does
	 * not change when the shared secret is updated later.
	 */
	public SharkSecret copySecret() {
		synchronized (this.lock) {
			SharkSecret secretSource = this.secret;
			SharkSecret copy = new SharkSecret();
			copy.type = secretSource.type;
			copy.randomKey = secretSource.randomKey;
			copy.sessionId = secretSource.sessionId;
			return copy;
		}
	}

	//获得密码对 公钥加密后的 client 秘钥
	public Pair<String, byte[]> getSecretPair2(SharkSession.SharkSend request) throws ConnectionException {
		synchronized (this.lock) {
			// Once built, the pair is reused for every later request, and the cached client key
			// overwrites the key in the request's secretKey when the request has one.
			if (this.secretPair != null) {
				SharkSecret requestSecret = request.secretKey;
				if (requestSecret != null) {
					if (requestSecret.randomKey == null) {
						Log2.log("KeyManager", "[shark_debug]getSecretPair(), sharkSend.secretKey.randomKey == null! sharkSeq: " + request.seqNo);
					}
					request.secretKey.randomKey = secretPair.first;
				}
				return secretPair;
			} else {
				SharkConfig tcpConfig = this.owner.impl.config;
				int serverType = tcpConfig.serverType;
				SharkPackageInfo serverInfo = tcpConfig.env.serverInfo;

				//公钥
				String publicKey = BackendSetting.publicKey(((SharkPackageInfo) serverInfo).isSuccess(serverType)
						? "d9140dd439ed059c554004dc94aca47ba66eebf45fb5bdb4cab3015143a4e67f435c7c4328b47fceb3b2873f75ece90e69f4f4eae95be0bdb3861ecccea2d488"
						: "48c30b2b4a5d2ef0e370d5c955ed5a526373ebedec7e74f50f38819c39851298efe2532c1f93d7aa4f22fd8dfbcba2b424d15d10234462c539017ef921664fc9");
				//公约id
				String pkId = BackendSetting.keyId(((SharkPackageInfo) serverInfo).isSuccess(serverType) ? "test_keyid" : "EP_Team_Gallery");

				// 随机生成 秘钥
				StringBuffer randomSb = new StringBuffer();
				// Each of the 16 characters is drawn by SecureRandom from the 62 letters and
				// digits.
				Random random = new SecureRandom();
				for (int i = 0; i < 16; ++i) {
					randomSb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
				}
				String key = randomSb.toString();

				KeyInfo info = new KeyInfo();
				info.flags = 1;
				info.version = 1;
				info.keyId = pkId;
				try {
					byte[] secretBytes = NetUtils.utf8StringToBytes(key);
					// The public key goes through the hex path with the 128-character check, then
					// SM2 encrypts the UTF-8 client key with it. An encryption error leaves the
					// signature null.
					byte[] publicKeyBytes = decodeKey(1, publicKey);
					SmCryptor cryptor = this.owner.impl.protocol;
					if (secretBytes != null && secretBytes.length != 0) {
						try {
							secretBytes = cryptor.sm2Encrypt2(secretBytes, publicKeyBytes);
						} catch (Throwable e) {
							secretBytes = null;
						}
					}
					info.signature = secretBytes;
				} catch (UnsupportedEncodingException ignored) {

				}

				// A null or empty result throws before any state changes, so secretPair stays null
				// and the next call starts over.
				if (info.signature == null || info.signature.length == 0) {
					throw new ConnectionException("asymmetricEncrypt(), encrypted result is empty: " + info.signature);
				}

				byte[] signature = CommonUtils.structToBytes(info);
				if (signature == null || signature.length == 0) {
					throw new ConnectionException("getSecret(), jce bytes of CSSecret is empty: " + signature);
				}

				// Resets the shared secret to type 2 with the new key and no session id;
				// buildSecret fills in the session id later.
				synchronized (this.lock) {
					this.owner.impl.getVersion();
					this.secret.type = 2;
					this.secret.randomKey = key;
					this.secret.sessionId = null;
				}

				// The request gets a snapshot of the secret before the pair is cached for later
				// calls.
				request.secretKey = this.copySecret();
				this.secretPair = new Pair<>(key, signature);

				return this.secretPair;
			}
		}


	}


	/**
	 * Starts with an empty SharkSecret, so the lock-guarded updates in getSecretPair2 and
	 * buildSecret have an object to write into.
	 */
	public KeyManager(SharkSession session) {
		this.owner = session;
		this.secret = new SharkSecret();
		session.impl.getVersion();
	}
}
