package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.SkillData;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.Vector;

public class GameRunView extends BaseView {

    private static int isWin_Lost;

    private static int isFinish_DH;

    public static int isPause;
    private Rect uiBgShow2;

    private boolean isFirstRefresh;

    private boolean isBoss;

    private int floorX = 0;

    private BaseMap mapLevel;

    private SkillData skillData;

    private BaseRole homeEast;
    private BaseRole homeWest;
    private BaseRole towerFront;
    private BaseRole towerBack;

    private XMLFrame[] roleHP;
    private XMLFrame[] bossHP;
    private XMLFrame[] missionHP;

    private XMLAction roleHitAction;
    private XMLAction homeHitAction;
    private XMLAction lightningHitAction;

    private int[] mapSelectFoe;
    private int mapSelectFoeLen;

    private Vector<BaseRole> vecWest;
    private Vector<BaseRole> vecEast;
    private Vector<BaseHit> vecHit;

    private Vector<BaseMagic> vecWestMagic;
    private Vector<BaseMagic> vecEastMagic;

    private final int[] Role1_1_degrees;

    private Bitmap img_MapUI = null;
    private Bitmap img_Home = null;

    private Bitmap img_WestRole[];
    private Bitmap img_EastRole[];

    private int towerFrontY;
    private int towerBackY;

    private int refreshTime;

    /**
     * Each magic is advanced one step per call, picked by its campType and type pair. It may
     * remove itself from vecM, so later steps check vecM.contains before moving it. setAllX still
     * runs at the end even when the magic was removed.
     */
    private void magicAI(BaseMagic magic, Vector<BaseMagic> vecM) {

        if ((magic.campType == 0 && magic.type == 6) || (magic.campType == 20 && magic.type == 1)) {

            // Damage starts only once the arc has advanced past its first two angles. Until then
            // the shot only moves.
            if (magic.rotateIndex > 1)

            {
                Vector<BaseRole> vecFoe = isInRange(magic, homeEast,
                        vecEast, 30, false);

                for (int j = 0; j < vecFoe.size(); j++) {

                    BaseRole foe = vecFoe.elementAt(j);
                    // Damage is atk minus def, with a floor of 1. For example, atk 5 against def 7
                    // deals 1. Only a difference above 1 goes through getHitNum.
                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    // Foes with campType 10 or 11 get homeHitAction and are never put into "Die_"
                    // here. Every other foe can be switched to its death animation.
                    if (foe.campType != 10 && foe.campType != 11) {

                        // With winType 2, the mission bar follows the hp of the campType 12 foe.
                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;
                        }
                        MainControl.sound.playSound(magic.magicSound);
                        vecHit.addElement(createHit(foe, num, 3, roleHitAction));

                    } else {

                        // With winType 4, the mission bar follows the hp of the campType 11 foe.
                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;

                        }
                        MainControl.sound.playSound(magic.magicSound);

                        vecHit.addElement(createHit(foe, num, 3, homeHitAction));

                    }

                    // Hitting any foe ends this shot, so the move step below is skipped.
                    vecM.remove(magic);
                }

            }

            if (vecM.contains(magic)) {

                // The shot stays alive until it comes within 5 px of uiBgShow2.top.
                if (magic.showY < uiBgShow2.top - 5) {

                    // rotateIndex stops at the last entry of Role1_1_degrees, so the final angle
                    // repeats after that.
                    if (magic.rotateIndex < Role1_1_degrees.length - 1) {
                        magic.rotateIndex++;
                    }

                    magic.realX += magic.speed;

                    // A negative angle lifts the shot 20 px per step and a positive one drops it
                    // 12 px. An angle of 0 keeps the height.
                    if (Role1_1_degrees[magic.rotateIndex] < 0) {
                        magic.showY -= 20;
                    } else if (Role1_1_degrees[magic.rotateIndex] != 0) {
                        if (Role1_1_degrees[magic.rotateIndex] > 0) {
                            magic.showY += 12;
                        } else if (Role1_1_degrees[magic.rotateIndex] > 10) {
                            magic.showY += 16;
                        }
                    }

                } else {

                    vecM.remove(magic);
                }
            }

        } else if (magic.campType == 0 && magic.type == 16) {

            // This magic lives for frames 0 to 5 and moves speed pixels on each of them.
            if (magic.frameIndex < 5) {
                magic.frameIndex++;
                magic.realX += magic.speed;
            } else {
                vecM.remove(magic);
            }

            // Each foe in vecMB is hit at most once, because it leaves vecMB once it is struck.
            for (int j = 0; j < magic.vecMB.size(); j++) {

                BaseRole foe = magic.vecMB.elementAt(j);

                if (isInRange(magic, foe, 40)) {

                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    if (foe.campType != 10 && foe.campType != 11) {

                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;

                        }
                        vecHit.addElement(createHit(foe, num, 3,
                                roleHitAction));

                    } else {

                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;
                        }
                        vecHit.addElement(createHit(foe, num, 3,
                                homeHitAction));

                    }

                    magic.vecMB.remove(foe);
                }
            }

        } else if (magic.campType == 0 && magic.type == 1) {

            if (vecM.contains(magic)) {

                // Here rotateIndex holds the x where the shot stops. It flies right until it
                // reaches that x.
                if (magic.realX < magic.rotateIndex) {
                    magic.realX += magic.speed;
                } else {
                    vecM.remove(magic);
                }
            }

            // The animation loops while the shot is in flight.
            if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                magic.frameIndex++;
            } else {
                magic.frameIndex = 0;
            }

            for (int j = 0; j < magic.vecMB.size(); j++) {

                // cishu counts the hits this shot has left. Once it reaches 0, the shot is
                // removed.
                if (magic.cishu > 0) {

                    BaseRole foe = magic.vecMB.elementAt(j);

                    if (isInRange(magic, foe, 30)) {

                        magic.cishu--;

                        int num = magic.atk - foe.def;
                        if (num <= 1) {
                            num = 1;
                        } else {
                            num = getHitNum(num);

                        }
                        foe.hp -= num;
                        if (foe.campType != 10 && foe.campType != 11) {

                            if (mapLevel.winType == 2 && foe.campType == 12) {

                                missionParam = foe.hp;
                            }

                            if (foe.hp <= 0) {
                                foe.actionType = "Die_";
                                foe.frameIndex = 0;
                            }
                            MainControl.sound.playSound(magic.magicSound);
                            vecHit.addElement(createHit(foe, num, 3,
                                    roleHitAction));

                        } else {

                            if (mapLevel.winType == 4 && foe.campType == 11) {

                                missionParam = foe.hp;
                            }
                            MainControl.sound.playSound(magic.magicSound);

                            vecHit.addElement(createHit(foe, num, 3,
                                    homeHitAction));

                        }
                        magic.vecMB.remove(foe);
                    }
                } else {
                    vecM.remove(magic);
                }

            }

        } else if (((magic.campType == 0 && magic.type == 11) || (magic.campType == 20 && magic.type == 2))) {

            // Every foe in vecMB takes damage only on frame 0, so the strike lands once. The
            // remaining frames only play the animation.
            if (magic.frameIndex == 0) {

                for (int j = 0; j < magic.vecMB.size(); j++) {

                    BaseRole foe = magic.vecMB.elementAt(j);

                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    if (foe.campType != 10 && foe.campType != 11) {

                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;
                        }
                        vecHit.addElement(createHit(foe, num, 3,
                                lightningHitAction));

                    } else {

                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;
                        }

                        vecHit.addElement(createHit(foe, num, 3,
                                homeHitAction));

                    }

                }

            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                magic.frameIndex++;
            } else {
                vecM.remove(magic);
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 6)) {

            // isHit makes sure this shot attacks once at most. On a hit, the frame jumps to 1.
            if (!magic.isHit) {

                Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                        vecWest, 30, false);

                if (vecFoe.size() > 0) {

                    ptEastAttack(magic, vecFoe);

                    magic.frameIndex = 1;
                    magic.isHit = true;
                }
            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {

                // Before a hit, the frame moves from 0 to 1 and then holds there. After a hit, it
                // plays through to the end.
                if (magic.frameIndex < 1 || magic.isHit) {
                    magic.frameIndex++;
                }

            } else {
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                // The shot flies left toward rotateIndex, and only while it is on frame 0 or 1.
                // Reaching that x removes it.
                if (magic.realX > magic.rotateIndex) {

                    if (magic.frameIndex <= 1) {
                        magic.realX -= magic.speed;
                    }

                } else {

                    magic.isHit = true;
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 27)) {

            // This magic checks for targets only on frame 1, within range 50.
            if (magic.frameIndex == 1) {

                Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                        vecWest, 50, true);

                if (vecFoe.size() > 0) {

                    ptEastAttack(magic, vecFoe);

                }
            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {

                magic.frameIndex++;

            } else {
                vecM.remove(magic);
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 24)) {

            // The shot is removed on its first hit, or after its last frame if it never hits.
            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 60, true);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);

            }

            if (vecM.contains(magic)) {
                if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                    magic.frameIndex++;
                    magic.realX -= magic.speed;
                } else {
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 25)) {

            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 40, false);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                // The shot flies left to rotateIndex with a looping animation.
                if (magic.realX > magic.rotateIndex) {

                    magic.realX -= magic.speed;

                    if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                        magic.frameIndex++;
                    } else {
                        magic.frameIndex = 0;
                    }

                } else {
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 16)) {

            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 40, false);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                // Unlike type 25, this animation stops on its last frame instead of looping.
                if (magic.realX > magic.rotateIndex) {

                    magic.realX -= magic.speed;

                    if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                        magic.frameIndex++;
                    }

                } else {
                    vecM.remove(magic);
                }
            }

        }
        setAllX(magic);
    }

    private XMLAction defBuffAction;

    private XMLAction atkBuffAction;

    private void drawBuff(Canvas canvas, Paint paint, BaseRole role) {

        // Buffs are drawn from the west role sheets, so only west roles should reach this method.
        role.buffAction.draw(canvas, paint, img_WestRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.buffIndex);

        if (role.buffIndex < role.buffAction.vecLen - 1) {
            role.buffIndex++;
        } else {
            role.buffIndex = 0;
        }

        // The current frame is drawn before the buff is cleared, so the last frame still shows
        // once buffTime runs out.
        if (role.buffTime >= 0) {

            if (role.buffTime <= 0) {
                role.buffTime = 0;

                role.isBuff = false;
                role.buffAction = null;
            }

            LogE("buffTime=" + role.buffTime);
        }
    }

    private void drawBuff_AtkDef(Canvas canvas, Paint paint, BaseRole role) {

        if (role.buffAtk != 0) {

            // Both buff icons use the global runIndex, so every role shows them on the same frame.
            int index = MainControl.runIndex
                    % atkBuffAction.vecLen;
            int fx = 1;
            int dx = atkBuffAction.vecAction.elementAt(index).getDX(fx);
            int dy = atkBuffAction.vecAction.elementAt(index).getDY(fx);
            atkBuffAction.draw(canvas, paint, img_Home, role.showX
                    + role.hp_dx, role.showY + role.hp_dy, dx, dy, index);

        }

        if (role.buffDef != 0) {

            int index = MainControl.runIndex
                    % atkBuffAction.vecLen;

            int fx = 4;
            int dx = defBuffAction.vecAction.elementAt(index).getDX(fx);
            int dy = defBuffAction.vecAction.elementAt(index).getDY(fx);
            defBuffAction.draw(canvas, paint, img_Home, role.showX
                    + role.hp_dx, role.showY + role.hp_dy, dx, dy, index);

        }

    }

    private void drawNumBFB(Canvas canvas, Paint paint, BaseRole role) {
        int xx = role.showX-50;
        int yy = ScreenH_H - 20;
        // bfbIndex runs 0 to 8. Frame 0 is drawn plain and frame 1 at 1.3 scale around (xx, yy).
        // Frames 2 to 8 rise 5 px per step, reaching 40 px at frame 8.
        switch (role.bfbIndex) {

            case 0:

                drawNum(canvas, paint, xx, yy,
                        role.bfbNum, 7, 8);

                break;

            case 1:

                // save and restore keep the scale from spreading to later drawing.
                canvas.save();
                canvas.scale(1.3f, 1.3f, xx, yy);
                drawNum(canvas, paint, xx, yy,
                        role.bfbNum, 7, 8);
                canvas.restore();

                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:

                drawNum(canvas, paint, xx, yy
                        - role.bfbIndex * 5, role.bfbNum, 7, 8);

                break;
            default:
                break;
        }

        if (role.bfbIndex < 8) {

            role.bfbIndex++;

        } else {

            // -1 ends the effect, because drawRole only draws roles whose bfbIndex is at least 0.
            role.bfbIndex = -1;
        }

    }

    private void removeRole() {

        // After this the role bitmaps are recycled and the lists are null, so drawRole must not
        // run again.
        skillData.removeSkillData();
        skillData = null;

        // 全部已方自机
        for (int i = 0; i < img_WestRole.length; i++) {
            if (img_WestRole[i] != null) {
                img_WestRole[i].recycle();
                img_WestRole[i] = null;
            }
        }
        img_WestRole = null;

        for (int i = 0; i < img_EastRole.length; i++) {
            if (img_EastRole[i] != null) {
                img_EastRole[i].recycle();
                img_EastRole[i] = null;
            }
        }
        img_EastRole = null;

        vecWest.removeAllElements();
        vecWest = null;

        vecEast.removeAllElements();
        vecEast = null;

        vecHit.removeAllElements();
        vecHit = null;

        vecWestMagic.removeAllElements();
        vecWestMagic = null;

        vecEastMagic.removeAllElements();
        vecEastMagic = null;

    }

    private void drawRole(Canvas canvas, Paint paint) {

        // Both towers use this one copy of floorX, so they stay aligned even if floorX changes
        // while the frame is being drawn.
        final int tempX = floorX;

        // tower2
        drawTower(canvas, paint, towerBack, tempX + 230, towerBackY);

        // ●********************人*******************
        paixu_Draw(vecWest);

        for (int i = 0; i < vecWest.size(); i++) {

            BaseRole role = vecWest.elementAt(i);

            // 画动画
            XMLAction action = role.xmlAction.get(role.actionType);
            action.draw(canvas, paint, img_WestRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.frameIndex);

            if (role.isBuff) {
                drawBuff(canvas, paint, role);
            }

            drawBuff_AtkDef(canvas, paint, role);

            drawRoleHP(canvas, paint, role, roleHP);
        }

        // ****************刷新野怪************
        refreshFoe();

        // ●********************怪*******************
        paixu_Draw(vecEast);
        for (int i = 0; i < vecEast.size(); i++) {
            BaseRole role = vecEast.elementAt(i);

            if (role.roleType == 20 && role.actionType == "Die_") {
                // 不画死亡动画
                XMLAction action = role.xmlAction.get("Go_");
                // Frame 0 of "Go_" stands in for the death animation.
                action.draw(canvas, paint, img_EastRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, 0);

            } else {
                // 画动画
                XMLAction action = role.xmlAction.get(role.actionType);
                action.draw(canvas, paint, img_EastRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.frameIndex);
            }

            if (role.campType == 12) {
                // HP
                drawRoleHP(canvas, paint, role, bossHP);
            } else {
                // HP
                drawRoleHP(canvas, paint, role, roleHP);
            }

        }

        paixu_AI(vecWest, 1);
        paixu_AI(vecEast, -1);
        // ---------------------AI----------------------
        for (int i = 0; i < vecWest.size(); i++) {
            BaseRole role = vecWest.elementAt(i);
            if (isPause != -2 || isFinish_DH != -1 || isWin_Lost != 0) {
                break;
            } else {
                westRoleAI(role);
            }
        }

        for (int i = 0; i < vecEast.size(); i++) {
            BaseRole role = vecEast.elementAt(i);
            if (isPause != -2 || isFinish_DH != -1 || isWin_Lost != 0) {

                // East roles still get setAllX while AI is stopped, so their screen positions keep
                // following the map.
                setAllX(role);

            } else {
                eastRoleAI(role);
            }
        }

        drawWestHome(canvas, paint);
        drawEastHome(canvas, paint);

        drawHit(canvas, paint);

        drawMagic(canvas, paint, vecWestMagic, vecEast, homeEast);
        drawMagic(canvas, paint, vecEastMagic, vecWest, homeWest);

        // tower
        drawTower(canvas, paint, towerFront, tempX + 200, towerFrontY);

        for (int i = 0; i < vecWest.size(); i++) {
            BaseRole role = vecWest.elementAt(i);

            if (role.roleType != 15 && role.roleType != 16 && role.roleType != 17 && role.bfbIndex >= 0) {

                drawNumBFB(canvas, paint, role);

            }
        }

    }

    private int getVecFoeNum(Vector<BaseRole> vec, int foeType) {
        int res = 0;

        for (int i = 0; i < vec.size(); i++) {

            BaseRole role = vec.elementAt(i);

            if (role.roleType == foeType) {
                res++;
            }

        }

        return res;

    }

    private int foeMinNum;

    private boolean isRefresh;

    private void refreshFoe() {

        // Foes are spawned when fewer than foeMinNum remain or when isRefresh forces it.
        if (vecEast.size() < foeMinNum || isRefresh) {

            isRefresh = false;

            for (int i = 0; i < mapLevel.foeNum; i++) {
                BaseRole foeRole;
                // Foe types cycle through mapSelectFoe. For example, foeNum 7 with 5 entries uses
                // indices 0 to 4, then 0 and 1. mapSelectFoe must have at least 5 entries, because
                // entries 3 and 4 are read directly.
                int arrayIndex = i % mapSelectFoeLen;
                int foeType = mapSelectFoe[arrayIndex];

                // these foe types are limited to two at a time
                if (foeType == mapSelectFoe[3] || foeType == 22
                        || foeType == 21 || foeType == 7 || foeType == 19
                        || foeType == 16 || foeType == 24) {

                    // Each new foe is added straight away, so later passes of this loop count it
                    // toward the limit of 2.
                    if (getVecFoeNum(vecEast, foeType) < 2) {

                        foeRole = initEastRole(0, 0, foeType, "Go_", arrayIndex);
                        vecEast.addElement(foeRole);
                    }

                } else {
                    foeRole = initEastRole(0, 0, foeType, "Go_", arrayIndex);
                    vecEast.addElement(foeRole);
                }

            }

            if (isFirstRefresh) {
                isFirstRefresh = false;

                // The first wave waits five times the normal foeTime.
                refreshTime = mapLevel.foeTime * 5;
            } else {
                refreshTime = mapLevel.foeTime;
            }

        }

        if (isBoss) {
            isBoss = false;

            // The boss comes from mapSelectFoe[4]. It has double hpMax, starts at full hp and has
            // no buff.
            BaseRole foeRole = initEastRole(0, 0, mapSelectFoe[4], "Go_", 4);

            foeRole.campType = 12;
            foeRole.hpMax *= 2;
            foeRole.hp = foeRole.hpMax;
            // The boss starts at half of ScreenW_H, right of mapWidth - ScreenW.
            foeRole.realX = mapLevel.mapWidth - ScreenW + (ScreenW_H >> 1);
            foeRole.isBuff = false;
            setAllX(foeRole);
            vecEast.addElement(foeRole);

            if (mapLevel.winType == 2) {
                // With winType 2, the mission bar starts full at the boss hp.
                missionParam = foeRole.hp;
                missionMax = foeRole.hpMax;
            }

        }

    }

    private int missionParam;

    private int missionMax;

    private void drawRoleHP(Canvas canvas, Paint paint, BaseRole role,
                            XMLFrame[] hpBar) {

        // Homes and the boss always show a bar. Other roles show one only once they have been
        // damaged.
        if (role.campType == 10 || role.campType == 11 || role.campType == 12
                || role.hp < role.hpMax) {

            int dx = hpBar[1].getDX(9);
            int dy = hpBar[1].getDY(9);
            hpBar[1].draw(canvas, paint, img_MapUI, role.showX + role.hp_dx,
                    role.showY + role.hp_dy, dx, dy);

            int ddd;

            int hp = role.hp;
            int max = role.hpMax;
            int ww = hpBar[1].w;
            if (hp == 0) {
                ddd = 0;
            } else {
                // The percentage is taken first and truncated. For example, hp 37 of 120 with ww
                // 50 gives 3700/120 = 30 and 30*50/100 = 15 px.
                ddd = hp * 100 / max * ww / 100;
            }

            // The fill frame is shared by every role, so its clip is reset on each call before it
            // is drawn over hpBar[1].
            hpBar[0].clip.set(hpBar[0].clip.left, hpBar[0].clip.top,
                    hpBar[0].clip.left + ddd, hpBar[0].clip.bottom);
            hpBar[0].show.set(hpBar[0].clip);

            hpBar[0].draw(canvas, paint, img_MapUI, role.showX + role.hp_dx,
                    role.showY + role.hp_dy, dx, dy);

        }

    }

    private void drawMissionHP(Canvas canvas, Paint paint, int x, int y,
                               int hp, int max) {

        int dx = missionHP[1].getDX(1);
        int dy = missionHP[1].getDY(1);
        missionHP[1].draw(canvas, paint, img_MapUI, x, y, dx, dy);

        int ddd;

        int ww = missionHP[1].w;
        // Same integer formula as drawRoleHP, so max must not be 0.
        ddd = hp * 100 / max * ww / 100;

        missionHP[0].clip.set(missionHP[0].clip.left, missionHP[0].clip.top,
                missionHP[0].clip.left + ddd, missionHP[0].clip.bottom);
        missionHP[0].show.set(missionHP[0].clip);

        missionHP[0].draw(canvas, paint, img_MapUI, x, y, dx, dy);

    }

    private void westRoleAI(BaseRole role) {
        // Roles with an actionType not listed here are only repositioned by setAllX.
        if (role.actionType.equals("Birth_")) {
            logicBirth(role);
        } else if (role.actionType.equals("Go_")) {
            logicGo(role);
        } else if (role.actionType.equals("Die_")) {
            logicDie(role);
        } else if (role.actionType.equals("Attack_")) {
            logicAttack(role);
        } else if (role.actionType.equals("Skill1_")) {
            logicSkills(role, role.skill1, role.skill1_lv);
        } else if (role.actionType.equals("Skill2_")) {
            logicSkills(role, role.skill2, role.skill2_lv);
        } else if (role.actionType.equals("Skill3_")) {
            logicSkills(role, role.skill3, role.skill3_lv);
        }

        setAllX(role);
    }

}
