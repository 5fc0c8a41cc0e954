/*
 * Turns a batch of offline message entities into local prompt messages, one per entity, grouped by
 * conversation. The three-argument a must run first: it only records each entity's sender id in
 * senderIds. The two-argument a then fetches user info for every recorded sender, groups the
 * entities by a key, and hands each group to the private a, which finds the conversation and
 * builds the messages. With collectOnly set, each group's messages go out as one
 * OfflineMessageEvent on the EventBus; otherwise each message goes alone to common.a.a. The
 * callback gets 0 on success and 871105 when the fetched users don't match the recorded senders.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.o;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {
	/**
	 * Log tag; the static initializer sets it to the simple class name only after the whole string
	 * table is filled.
	 */
	private final static String b;
	/**
	 * Sender ids gathered across calls to the three-argument a; the set drops duplicates and keeps
	 * first-seen order, and its size is compared with the fetched user count.
	 */
	private Set<Long> senderIds = new LinkedHashSet<Long>();
	/**
	 * Chooses between posting one event per group (true) and handing each message on alone
	 * (false); it also turns off the early-return check in the send path.
	 */
	private boolean collectOnly;
	
	public h(boolean collectOnly) {
		super();
		this.collectOnly = collectOnly;
	}

	/**
	 * Builds one prompt message per entity for the conversation named by a grouping key built in
	 * gotResult, and finds the sender from the key or from each entity.
	 */
	private void a(String result, List<ae> sendList) {
		String[] split = result.split("");
		cn.jpush.im.android.b.c conv = null;
		cn.jpush.im.android.b.h user = null;
		// A key with more than one part starts with a user id, and that user's conversation is
		// used; otherwise the first part is parsed as a long and the conversation is looked up by
		// it directly.
		if (split.length > 1) {
			user = k.a().a(Long.parseLong(split[0]));
			if (user != null) {
				conv = b_2.a().a(user.getUserName(), user.getAppKey());
			}
		} else {
			conv = b_2.a().a(Long.parseLong(split[0]));
		}

		if (conv != null) {
			List<Message> msgs = new ArrayList<Message>();
			for (ae msgEntity : sendList) {
				j.f(b, z[1] + msgEntity.c());
				// When the key named no user, each entity's own sender id g() is looked up, so the
				// sender can differ from message to message.
				if (split.length <= 1) {
					user = k.a().a(msgEntity.g());
				}
				String userName = null;
				String nickname = null;
				String userAppkey = null;
				if (user != null) {
					userName = user.getUserName();
					nickname = user.getDisplayName();
					userAppkey = user.getAppKey();
				}
				// If no user was found, nickname stays null and string concatenation puts the text
				// "null" in front of z[2].
				PromptContent promptContent = new PromptContent(nickname + z[2],
						PromptContent.PromptType.app_rprbs);
				Message msg = conv.a(promptContent, "", userName, userAppkey, msgEntity.x(),
						msgEntity.c(), "");
				// In the non-collect path msgs stays empty, so the event below is never posted for
				// it.
				if (!collectOnly) {
					cn.jpush.im.android.common.a.a().a(0, z[0], msg);
				} else {
					msgs.add(msg);
				}
			}
			if (!msgs.isEmpty()) {
				EventBus.getDefault().post(new OfflineMessageEvent(conv, msgs));
			}

		}
	}


	/**
	 * True only for code 999; every other code, 0 included, gives false.
	 */
	static boolean a(int code) {
		return code == 999;
	}


	@Override
	protected final void a(String key, List<ae> list, int type) {
		// Only collects sender ids; key and type are not used, and a sender seen twice is stored
		// once.
		for (ae msgEntity : list) {
			senderIds.add(msgEntity.g());
		}
	}

	@Override
	protected final void a(final List<ae> sendList, final BasicCallback callback) {
		// Reads sendList.get(0), so the list must hold at least one entity; an empty list throws
		// IndexOutOfBoundsException here. When not collect-only and d.a().a reports the first
		// entity's c(), the batch is skipped and the callback still gets 0.
		if (!collectOnly && cn.jpush.im.android.d.d.a().a(0L, sendList.get(0).c())) {
			j.d(b, new StringBuilder(z[4]).append(sendList.get(0).c()).toString());
			cn.jpush.im.android.e.d.a(callback, 0, z[0]);
			return;
		}

		// 获取消息中发送者id的用户信息
		o.a(senderIds, new GetUserInfoListCallback() {
			// The callback's own two-entry string table: z[0] goes to the callback on success and
			// z[1] on failure.
			private final String[] z;

			// Decodes the string table
			{
				// Each encoded string is XORed char by char with a five-entry key chosen by
				// position modulo 5, interned, and stored in the next slot; stage moves from -1 to
				// 0 to fill both slots in turn.
				String[] decoded = new String[2];
				String encoded = "";
				int stage = -1;
				int index = 0;
				outer: while (true) {
					char[] chars = encoded.toCharArray();
					int length = chars.length;
					int pos;
					int decoding;
					if (length <= 1) {
						pos = 0;
						decoding = 1;
					} else {
						pos = 0;
						decoding = 0;
					}
					while (true) {
						if (decoding != 0) {
							int keyPos = pos;
							while (true) {
								char ch = chars[pos];
								int key;
								switch (keyPos % 5) {
								case 0:
									key = 72;
									break;
								case 1:
									key = 116;
									break;
								case 2:
									key = 82;
									break;
								case 3:
									key = 59;
									break;
								default:
									key = 48;
									break;
								}
								chars[pos] = (char) (ch ^ key);
								keyPos++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = keyPos;
							decoding = 0;
							continue;
						}
						if (length <= pos) {
							String value = new String(chars).intern();
							if (stage != 0) {
								decoded[index] = value;
								encoded = "";
								stage = 0;
								index = 1;
								break;
							}
							decoded[index] = value;
							z = decoded;
							break outer;
						}
						decoding = 1;
					}
				}
			}

			@Override
			public void gotResult(int status, String desc, List<UserInfo> users) {
				// Goes on only when a list came back with as many users as recorded sender ids;
				// for example 3 ids and 2 users fall through to error code 871105.
				if (users != null && (users == null || users.size() == h.this.senderIds.size())) {
					// 分类处理离线消息
					Map<String, List<ae>> result = new HashMap<String, List<ae>>();
					for (ae msgEntity : sendList) {
						// Entities with v() equal to 0 are grouped by sender, as g() followed by
						// z[3]; any other v() is grouped by its own string value, so v() = 7 gives
						// the key "7". Groups come out of the HashMap in no fixed order.
						String key = msgEntity.v() == 0 ? msgEntity.g() + h.z[3] : msgEntity
								.v() + "";
						List<ae> list = result.get(key);
						if (list == null) {
							list = new ArrayList<ae>();
						}
						list.add(msgEntity);
						result.put(key, list);
					}

					// 转换为消息格式
					for (Map.Entry<String, List<ae>> entry : result.entrySet()) {
						h.this.a(entry.getKey(), entry
								.getValue());
						// After a group's messages are built, the same group goes to d.a().b with
						// 0L.
						cn.jpush.im.android.d.d.a().b(0L, entry.getValue());
					}
					cn.jpush.im.android.e.d.a(callback, 0, z[0]);
				} else {
					cn.jpush.im.android.e.d.a(callback, 871105, z[1]);
				}

			}
		});

	}

	/**
	 * The class's five-entry string table, filled once by the static initializer below.
	 */
	private static final String[] z;

	// Decodes the string table
	static {
		String[] decoded = new String[5];
		String encoded = "";
		int stage = -1;
		int index = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int decoding;
			if (length <= 1) {
				pos = 0;
				decoding = 1;
			} else {
				pos = 0;
				decoding = 0;
			}
			while (true) {
				if (decoding != 0) {
					int keyPos = pos;
					while (true) {
						char ch = chars[pos];
						int key;
						switch (keyPos % 5) {
						case 0:
							key = 82;
							break;
						case 1:
							key = 22;
							break;
						case 2:
							key = 83;
							break;
						case 3:
							key = 92;
							break;
						default:
							key = 12;
							break;
						}
						chars[pos] = (char) (ch ^ key);
						keyPos++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = keyPos;
					decoding = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// stage goes -1, 0, 1, 2, 3 and fills slots 0 to 4 in that order; the last
					// step publishes z and sets the log tag b.
					switch (stage) {
					case 0:
						decoded[index] = value;
						encoded = "";
						stage = 1;
						index = 2;
						continue outer;
					case 1:
						decoded[index] = value;
						encoded = "";
						stage = 2;
						index = 3;
						continue outer;
					case 2:
						decoded[index] = value;
						index = 4;
						encoded = "";
						stage = 3;
						continue outer;
					case 3:
						decoded[index] = value;
						z = decoded;
						b = h.class.getSimpleName();
						break outer;
					default:
						decoded[index] = value;
						encoded = "";
						stage = 0;
						index = 1;
						continue outer;
					}
				}
				decoding = 1;
			}
		}
	}

}
