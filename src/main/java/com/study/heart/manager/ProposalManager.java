/*
 * Maps integer proposal ids to localized text, and picks one id to show from a pool that depends
 * on the time slot or result type, the user's age and the premature-beat status flags.
 * getProposals fills a static map from string resources on first use and returns that same map
 * afterwards. pickProposalByFlags and pickProposalByType each start an empty list and let the
 * addCategory helpers append candidate ids. They then return a uniformly random element, or 0 when
 * the list stays empty. Every id the helpers can append is a key of the map, while 0 is not.
 */
package com.study.heart.manager;

import android.text.TextUtils;

import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.AppHolder;
import com.study.heart.R;
import com.study.heart.util.DateUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProposalManager {

    /**
     * Starts empty and is only filled by buildProposals; getProposals treats any non-empty state
     * as already built and returns this same mutable instance to callers.
     */
    private static Map<Integer, String> proposalMap = new HashMap<>(0);

    /**
     * The first call builds the map from resources, so it needs AppHolder.get() to return a
     * context at that point.
     */
    public static Map<Integer, String> getProposals() {
        if (proposalMap.size() > 0) {
            return proposalMap;
        }

        return buildProposals();
    }

    // 初始化建议分类
    private static Map<Integer, String> buildProposals() {
        // Several ids share one string resource, so their texts are equal: 3 to 8 and 102 reuse
        // proposal1, 105 and 106 reuse proposal103, 12 and 15 to 17 reuse proposal9, 13 reuses
        // proposal10, 20 to 24, 26 and 27 reuse proposal18, and 703 reuses proposal701.
        proposalMap.put(1, getProposalText(R.string.proposal1));
        proposalMap.put(2, getProposalText(R.string.proposal2));
        proposalMap.put(3, getProposalText(R.string.proposal1));
        proposalMap.put(4, getProposalText(R.string.proposal1));
        proposalMap.put(5, getProposalText(R.string.proposal1));
        proposalMap.put(6, getProposalText(R.string.proposal1));
        proposalMap.put(7, getProposalText(R.string.proposal1));
        proposalMap.put(8, getProposalText(R.string.proposal1));

        proposalMap.put(100, getProposalText(R.string.proposal100));
        proposalMap.put(101, getProposalText(R.string.proposal101));
        proposalMap.put(102, getProposalText(R.string.proposal1));
        proposalMap.put(103, getProposalText(R.string.proposal103));
        proposalMap.put(104, getProposalText(R.string.proposal104));
        proposalMap.put(105, getProposalText(R.string.proposal103));
        proposalMap.put(106, getProposalText(R.string.proposal103));

        proposalMap.put(9, getProposalText(R.string.proposal9));
        proposalMap.put(10, getProposalText(R.string.proposal10));
        proposalMap.put(11, getProposalText(R.string.proposal11));
        proposalMap.put(12, getProposalText(R.string.proposal9));
        proposalMap.put(13, getProposalText(R.string.proposal10));
        proposalMap.put(14, getProposalText(R.string.proposal14));
        proposalMap.put(15, getProposalText(R.string.proposal9));
        proposalMap.put(16, getProposalText(R.string.proposal9));
        proposalMap.put(17, getProposalText(R.string.proposal9));

        proposalMap.put(18, getProposalText(R.string.proposal18));
        proposalMap.put(19, getProposalText(R.string.proposal19));
        proposalMap.put(20, getProposalText(R.string.proposal18));
        proposalMap.put(21, getProposalText(R.string.proposal18));
        proposalMap.put(22, getProposalText(R.string.proposal18));
        proposalMap.put(23, getProposalText(R.string.proposal18));
        proposalMap.put(24, getProposalText(R.string.proposal18));
        proposalMap.put(25, getProposalText(R.string.proposal25));
        proposalMap.put(26, getProposalText(R.string.proposal18));
        proposalMap.put(27, getProposalText(R.string.proposal18));

        proposalMap.put(501, getProposalText(R.string.proposal501));
        proposalMap.put(502, getProposalText(R.string.proposal502));
        proposalMap.put(503, getProposalText(R.string.proposal503));

        proposalMap.put(801, getProposalText(R.string.proposal801));
        proposalMap.put(802, getProposalText(R.string.proposal802));
        proposalMap.put(803, getProposalText(R.string.proposal803));
        proposalMap.put(804, getProposalText(R.string.proposal804));

        proposalMap.put(901, getProposalText(R.string.proposal901));
        proposalMap.put(902, getProposalText(R.string.proposal902));
        proposalMap.put(903, getProposalText(R.string.proposal903));
        proposalMap.put(904, getProposalText(R.string.proposal904));
        proposalMap.put(905, getProposalText(R.string.proposal905));
        proposalMap.put(906, getProposalText(R.string.proposal906));

        proposalMap.put(601, getProposalText(R.string.proposal601));
        proposalMap.put(602, getProposalText(R.string.proposal602));
        proposalMap.put(603, getProposalText(R.string.proposal603));

        proposalMap.put(701, getProposalText(R.string.proposal701));
        proposalMap.put(702, getProposalText(R.string.proposal702));
        proposalMap.put(703, getProposalText(R.string.proposal701));

        proposalMap.put(1001, getProposalText(R.string.proposal1001));
        proposalMap.put(1002, getProposalText(R.string.proposal1002));
        proposalMap.put(1003, getProposalText(R.string.proposal1003));

        proposalMap.put(2001, getProposalText(R.string.proposal2001));
        proposalMap.put(2002, getProposalText(R.string.proposal2002));
        proposalMap.put(2003, getProposalText(R.string.proposal2003));
        proposalMap.put(2004, getProposalText(R.string.proposal2004));
        proposalMap.put(2005, getProposalText(R.string.proposal2005));
        proposalMap.put(2006, getProposalText(R.string.proposal2006));
        proposalMap.put(2007, getProposalText(R.string.proposal2007));
        proposalMap.put(2008, getProposalText(R.string.proposal2008));
        proposalMap.put(2009, getProposalText(R.string.proposal2009));

        proposalMap.put(3001, getProposalText(R.string.proposal3001));
        proposalMap.put(3002, getProposalText(R.string.proposal3002));
        proposalMap.put(3003, getProposalText(R.string.proposal3003));
        proposalMap.put(3004, getProposalText(R.string.proposal3004));
        proposalMap.put(3005, getProposalText(R.string.proposal3005));
        proposalMap.put(3006, getProposalText(R.string.proposal3006));
        proposalMap.put(3007, getProposalText(R.string.proposal3007));
        proposalMap.put(3008, getProposalText(R.string.proposal3008));
        proposalMap.put(3009, getProposalText(R.string.proposal3009));

        proposalMap.put(4001, getProposalText(R.string.proposal4001));
        proposalMap.put(4002, getProposalText(R.string.proposal4002));
        proposalMap.put(4003, getProposalText(R.string.proposal4003));
        proposalMap.put(4004, getProposalText(R.string.proposal4004));
        proposalMap.put(4005, getProposalText(R.string.proposal4005));
        proposalMap.put(4006, getProposalText(R.string.proposal4006));
        proposalMap.put(4007, getProposalText(R.string.proposal4007));
        proposalMap.put(4008, getProposalText(R.string.proposal4008));

        proposalMap.put(5001, getProposalText(R.string.proposal5001));
        proposalMap.put(5002, getProposalText(R.string.proposal5002));
        proposalMap.put(5003, getProposalText(R.string.proposal5003));
        proposalMap.put(5004, getProposalText(R.string.proposal5004));

        proposalMap.put(6001, getProposalText(R.string.proposal6001));
        proposalMap.put(6002, getProposalText(R.string.proposal6002));
        proposalMap.put(6003, getProposalText(R.string.proposal6003));

        proposalMap.put(7001, getProposalText(R.string.proposal7001));
        proposalMap.put(7002, getProposalText(R.string.proposal7002));

        proposalMap.put(8001, getProposalText(R.string.proposal8001));
        proposalMap.put(8002, getProposalText(R.string.proposal8002));

        return proposalMap;
    }

    /**
     * Resolves through the context from AppHolder, so the map holds text for the configuration
     * active when it was first built, and keeps that text afterwards.
     */
    private static String getProposalText(int resId) {
        return AppHolder.get().getString(resId);
    }

    // 挑选建议语
    public static int pickProposalByFlags(int partOfDay, byte premature,
                                          byte lastPrematureStatus, byte newPrematureStatus) {
        // Only the partOfDay values 0, 1, 4, 6, 7, 8 and 9 add candidates; any other value returns
        // 0. The premature argument matters only when partOfDay is 0. For 0 with premature equal
        // to 1, and for 8 and 9, a change between the two status flags takes precedence over the
        // slot's default pool.
        Logger.info("ProposalUtil", "上次早搏风险标志位：" + lastPrematureStatus
                + "这次早搏风险标志位：" + newPrematureStatus);
        List<Integer> availables = new ArrayList<>(0);
        // Age is computed once here and passed to the helpers that filter by it; see
        // getUserAgeFlag for the fallback used when the birth date is empty or malformed.
        int userAge = getUserAgeFlag(UserInfoKeeper.getBirthDate());

        if (partOfDay == 0 && 1 == premature) {
            if (lastPrematureStatus != newPrematureStatus) {
                // A change that addPairCategory does not list, such as from 0 to 1, leaves the
                // list empty and the method returns 0. Example: last 1 and new 3 give only 905, so
                // 905 is returned every time.
                addPairCategory(lastPrematureStatus, newPrematureStatus, availables);
            } else {
                addCategory103(availables);
            }
        } else if (partOfDay == 0) {
            // Example for this branch: userAge 30 gives [1, 2, 100], userAge 50 gives [1, 2, 100,
            // 101] and userAge 70 gives [1, 2, 101].
            addCategory0(availables, userAge);
        } else if (partOfDay == 1) {
            addCategory9(availables, userAge);
        } else if (partOfDay == 4) {
            addCategory18(availables, userAge);
        } else if (partOfDay == 6) {
            addCategory601(availables);
        } else if (partOfDay == 7) {
            addCategory701(availables);
        }  else if (partOfDay == 8){
            if(lastPrematureStatus != newPrematureStatus){
                addPairCategory(lastPrematureStatus,newPrematureStatus,availables);
            }else{
                addCategory501(availables);
            }
        }else if(partOfDay == 9){
            if(lastPrematureStatus != newPrematureStatus){
                addPairCategory(lastPrematureStatus,newPrematureStatus,availables);
            }else{
                addCategory801(availables);
            }
        }

        if (availables.size() <= 0) return 0;

        // nextInt(n) returns a value from 0 to n-1, so with three candidates each index 0, 1 or 2
        // is chosen with equal chance.
        int randomKey = new SecureRandom().nextInt(availables.size());
        if (randomKey >= availables.size()) return 0;
        return availables.get(randomKey);
    }

    /**
     * type selects one helper; types 6 and 7 share the same pool, and values outside 0 to 8 return
     * 0. earlySampleCount is read only for type 3.
     */
    public static int pickProposalByType(int type, int earlySampleCount) {
        List<Integer> availables = new ArrayList<>(0);
        int userAge = getUserAgeFlag(UserInfoKeeper.getBirthDate());

        switch (type) {
            case 0:
                addCategory1(availables, userAge);
                break;
            case 1:
                addCategory2(availables, userAge);
                break;
            case 2:
                addCategory3(availables, userAge);
                break;
            case 3:
                addCategory4(availables, userAge, earlySampleCount);
                break;
            case 4:
                addCategory5(availables);
                break;
            case 5:
                addCategory6(availables);
                break;
            case 6:
            case 7:
                addCategory7(availables);
                break;
            case 8:
                addCategory8(availables);
                break;
        }

        if (availables.size() <= 0) return 0;

        // Same uniform pick as pickProposalByFlags: a single candidate, as for type 6 or 7, is
        // returned every time.
        int randomKey = new SecureRandom().nextInt(availables.size());
        if (randomKey >= availables.size()) return 0;
        return availables.get(randomKey);
    }

    private static void addCategory8(List<Integer> availables) {
        availables.add(8001);
        availables.add(8002);
    }

    private static void addCategory7(List<Integer> availables) {
        availables.add(7001);
    }

    private static void addCategory6(List<Integer> availables) {
        availables.add(6001);
        availables.add(6002);
        availables.add(6003);
    }

    private static void addCategory5(List<Integer> availables) {
        availables.add(5003);
        availables.add(5004);
    }

    /**
     * earlySampleCount above 110 wins over the user flag: 111 gives [4007, 4008] whatever the
     * flag, while 110 falls through to the flag check. Flag 2 then gives 4004 to 4006; any other
     * flag gives 4001 and 4002, plus 4003 from age 41 upward.
     */
    private static void addCategory4(List<Integer> availables, int userAge, int earlySampleCount) {
        byte userFlag = UserFlagManager.getInstance().getFlag();

        if (earlySampleCount > 110) {
            availables.add(4007);
            availables.add(4008);
        } else if (2 == userFlag) {
            availables.add(4004);
            availables.add(4005);
            availables.add(4006);
        } else {
            availables.add(4001);
            availables.add(4002);
            if (userAge >= 41) {
                availables.add(4003);
            }
        }
    }

    /**
     * Branches on the premature status from UserFlagManager: 3 and 2 have their own pools, and
     * every other value, including 0 and 1, uses 3001 and 3002 plus 3003. The age bounds are
     * inclusive, so ages 18 and 65 both qualify for 3003.
     */
    private static void addCategory3(List<Integer> availables, int userAge) {
        byte prematureStatus = UserFlagManager.getInstance().getPrematureStatus();
        if (3 == prematureStatus) {
            availables.add(3007);
            availables.add(3008);
            if (userAge >= 41) {
                availables.add(3009);
            }
        } else if (2 == prematureStatus) {
            availables.add(3004);
            availables.add(3005);
            availables.add(3006);
        } else {
            availables.add(3001);
            availables.add(3002);
            if (userAge >= 18 && userAge <= 65) {
                availables.add(3003);
            }
        }
    }

    /**
     * Same status split as addCategory3, but here the age checks sit in the status 3 and 2
     * branches: 2009 needs age 41 or more, 2006 needs an age from 18 to 65, and the default pool
     * 2001 to 2003 ignores age.
     */
    private static void addCategory2(List<Integer> availables, int userAge) {
        byte prematureStatus = UserFlagManager.getInstance().getPrematureStatus();
        if (3 == prematureStatus) {
            availables.add(2007);
            availables.add(2008);
            if (userAge >= 41) {
                availables.add(2009);
            }
        } else if (2 == prematureStatus) {
            availables.add(2004);
            availables.add(2005);
            if (userAge >= 18 && userAge <= 65) {
                availables.add(2006);
            }
        } else {
            availables.add(2001);
            availables.add(2002);
            availables.add(2003);
        }
    }

    /**
     * 1001 is always offered; an age from 41 to 65 qualifies for both 1002 and 1003, so age 50
     * gives [1001, 1002, 1003] and age 10 gives only [1001].
     */
    private static void addCategory1(List<Integer> availables, int userAge) {
        availables.add(1001);
        if (userAge >= 18 && userAge <= 65) {
            availables.add(1002);
        }
        if (userAge >= 41) {
            availables.add(1003);
        }
    }

    // 早搏风险标志位由上次变为这次时的建议
    private static void addPairCategory(
            byte lastPrematureStatus, byte newPrematureStatus, List<Integer> availables) {
        // Only transitions among statuses 1, 2 and 3 add an id, one each: 1 to 2 is 901, 1 to 3 is
        // 905, 2 to 1 is 902, 2 to 3 is 903, 3 to 1 is 906 and 3 to 2 is 904. Equal or other
        // values add nothing.
        switch (lastPrematureStatus) {
            case 1:
                if (2 == newPrematureStatus) {
                    availables.add(901);
                } else if (3 == newPrematureStatus) {
                    availables.add(905);
                }
                break;
            case 2:
                if (1 == newPrematureStatus) {
                    availables.add(902);
                } else if (3 == newPrematureStatus) {
                    availables.add(903);
                }
                break;
            case 3:
                if (1 == newPrematureStatus) {
                    availables.add(906);
                } else if (2 == newPrematureStatus) {
                    availables.add(904);
                }
                break;
        }
    }

    /**
     * Used for partOfDay 9 when the two status flags are equal.
     */
    private static void addCategory801(List<Integer> availables) {
        availables.add(801);
        availables.add(802);
        availables.add(803);
        availables.add(804);
    }

    /**
     * Used for partOfDay 8 when the two status flags are equal.
     */
    private static void addCategory501(List<Integer> availables){
        availables.add(501);
        availables.add(502);
        availables.add(503);
    }

    private static void addCategory701(List<Integer> availables) {
        availables.add(701);
        availables.add(702);
    }

    private static void addCategory601(List<Integer> availables) {
        availables.add(601);
        availables.add(602);
        availables.add(603);
    }

    /**
     * Used for partOfDay 0 with premature 1 when the two status flags are equal.
     */
    private static void addCategory103(List<Integer> availables){
        availables.add(103);
        availables.add(104);
    }

    private static void addCategory0(List<Integer> availables, int userAge) {
        availables.add(1);
        availables.add(2);
        if (userAge >= 18 && userAge <= 65) {
            availables.add(100);
        }
        if (userAge >= 41) {
            availables.add(101);
        }
    }

    /**
     * 14 requires an age from 18 to 65 inclusive; 9 to 11 are offered at any age.
     */
    private static void addCategory9(List<Integer> availables, int userAge) {
        availables.add(9);
        availables.add(10);
        availables.add(11);
        if (userAge >= 18 && userAge <= 65) {
            availables.add(14);
        }
    }

    /**
     * 25 is added from age 41 upward, with no upper bound.
     */
    private static void addCategory18(List<Integer> availables, int userAge) {
        availables.add(18);
        availables.add(19);
        if (userAge >= 41) {
            availables.add(25);
        }
    }

    // 生日格式为 yyyy-M-d，为空或格式不符时按当前日期前推18年计算
    private static int getUserAgeFlag(String birthday) {
        // Example: "1980-5-3" splits into year 1980, month 5 and day 3. A string with three parts
        // that are not all numeric makes Integer.parseInt throw NumberFormatException, which this
        // method does not catch; one with two or four parts takes the fallback.
        int year;
        int monthOfYear;
        int dayOfMonth;

        if (TextUtils.isEmpty(birthday)) {
            year = DateUtils.getCurrentYear() - 18;
            monthOfYear = DateUtils.getCurrentMonth();
            dayOfMonth = DateUtils.getCurrentDay();
        } else {
            String[] date = birthday.split("-");
            if (date != null && date.length == 3) {
                year = Integer.parseInt(date[0]);
                monthOfYear = Integer.parseInt(date[1]);
                dayOfMonth = Integer.parseInt(date[2]);
            } else {
                year = DateUtils.getCurrentYear() - 18;
                monthOfYear = DateUtils.getCurrentMonth();
                dayOfMonth = DateUtils.getCurrentDay();
            }
        }

        return DateUtils.getAge(year, monthOfYear, dayOfMonth);
    }
}
