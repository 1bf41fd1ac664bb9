/*
 * Predicts spear charge and jab actions on the client every tick and keeps them as timestamped
 * entries in a short queue. tick first checks the main-hand stack and resets the charge, jab and
 * damage fields when it is not a spear. Otherwise it advances the charge state machine and the
 * predicted damage, records at most one jab per swing and ages out queued actions. The render
 * manager reads the charge state, the duration and predictedDamage through the getters, and the
 * network handler calls rollback, which empties the queue as well as resetting state.
 */
package com.pelmelio.spearoptimizer;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_746;

public class SpearPredictionManager {
    // 预测状态
    private SpearChargeState chargeState = SpearChargeState.NONE;
    private long chargeStartTime = 0;
    private class_243 chargeStartVelocity = class_243.field_1353;
    private boolean jabPredicted = false;

    // 队列管理（减少内存分配）
    private final Queue<PredictionAction> actionQueue = new ArrayDeque<>(8);
    /**
     * Starts at 0, so the first spear tick runs syncWithServer at once.
     */
    private long lastServerSync = 0;

    // 武器数据
    private float predictedDamage = 0f;
    private int lungeLevelCache = 0;
    private boolean isSpearCached = false;
    /**
     * Together with isSpearCached this forms a one-entry cache keyed on the stack's object
     * identity, not its contents.
     */
    private class_1799 lastCheckedStack = class_1799.field_8037;

    public enum SpearChargeState {
        NONE, LOWERED, SHAKING, DROPPED
    }

    /**
     * The timestamp is taken at construction, and both age checks in the queue compare against it.
     */
    private static class PredictionAction {
        final long timestamp;
        final ActionType type;
        final class_243 velocity;
        final float damage;

        PredictionAction(ActionType type, class_243 velocity, float damage) {
            this.timestamp = System.currentTimeMillis();
            this.type = type;
            this.velocity = velocity;
            this.damage = damage;
        }
    }

    private enum ActionType {
        CHARGE_START, CHARGE_RELEASE, JAB_ATTACK
    }

    public void tick(class_746 player) {
        // 优化检查1：缓存武器
        class_1799 mainHand = player.method_6047();
        if (!isSpear(mainHand)) {
            resetState();
            return;
        }

        // 更新预测
        updateChargeState(player);
        updateJabState(player);

        // 处理队列和同步
        processActionQueue();

        // 同步间隔优化
        if (System.currentTimeMillis() - lastServerSync > 50) {
            // Throttled by wall-clock time, not ticks, so syncWithServer runs at most once per 50
            // ms however often tick is called.
            syncWithServer();
            lastServerSync = System.currentTimeMillis();
        }
    }

    private void updateChargeState(class_746 player) {
        boolean isCharging = player.method_6115();
        long currentTime = System.currentTimeMillis();

        // Branch order matters: the first charging tick only starts the charge, so damage is first
        // computed on the next charging tick; the last branch is reached only while charging with
        // a state other than NONE.
        if (isCharging && chargeState == SpearChargeState.NONE) {
            // 开始蓄力
            startCharge(player, currentTime);
        } else if (!isCharging && chargeState != SpearChargeState.NONE) {
            // 释放蓄力
            releaseCharge(player);
        } else if (isCharging) {
            // 更新蓄力状态
            updateChargePhase(currentTime);
            updateVelocityDamage(player);
        }
    }

    private void startCharge(class_746 player, long time) {
        chargeState = SpearChargeState.LOWERED;
        chargeStartTime = time;
        chargeStartVelocity = player.method_18798();

        // 预测事件（关键优化点）
        actionQueue.offer(new PredictionAction(ActionType.CHARGE_START, chargeStartVelocity, 0));
    }

    private void updateChargePhase(long currentTime) {
        // DROPPED is tested first, so a charge still LOWERED past 2000 ms jumps straight to
        // DROPPED; at 1500 ms LOWERED becomes SHAKING, which then holds until 2000 ms.
        long chargeDuration = currentTime - chargeStartTime;

        // 状态机更新
        if (chargeDuration > 2000 && chargeState != SpearChargeState.DROPPED) {
            chargeState = SpearChargeState.DROPPED;
        } else if (chargeDuration > 1000 && chargeState == SpearChargeState.LOWERED) {
            chargeState = SpearChargeState.SHAKING;
        }
    }

    private void updateVelocityDamage(class_746 player) {
        // 速度伤害预测
        class_243 velocity = player.method_18798();
        double speed = velocity.method_1033();

        // 伤害预测公式（优化计算）
        float baseDamage = getSpearBaseDamage(player.method_6047());
        // The bonus is twice the method_1033 value, capped at 3.0: base 7.0 with speed 0.8 gives
        // 7.0 + 1.6 = 8.6, speed 1.5 or more adds the full 3.0, and DROPPED then halves 8.6 to
        // 4.3.
        float velocityBonus = (float) Math.min(speed * 2.0, 3.0);

        predictedDamage = baseDamage + velocityBonus;

        // 状态影响
        if (chargeState == SpearChargeState.DROPPED) {
            predictedDamage *= 0.5f; // 力竭状态伤害减半
        }
    }

    private void releaseCharge(class_746 player) {
        // The queued action keeps the damage from the last charging tick; resetState then zeroes
        // predictedDamage, so the getter reads 0 after release.
        if (chargeState != SpearChargeState.NONE) {
            class_243 releaseVelocity = player.method_18798();

            // 预测释放动作
            PredictionAction action = new PredictionAction(
                    ActionType.CHARGE_RELEASE,
                    releaseVelocity,
                    predictedDamage
            );

            actionQueue.offer(action);
            resetState();
        }
    }

    /**
     * jabPredicted latches after one prediction so a swing lasting many ticks queues one jab; it
     * clears only when field_6252 goes false, and while method_24828 is false with field_6252 true
     * nothing changes.
     */
    private void updateJabState(class_746 player) {
        // 刺击检测
        if (player.method_24828() &&              // 在地面
                player.field_6252 &&              // 挥动中
                !jabPredicted) {                  // 未预测

            predictJabAttack(player);
            jabPredicted = true;
        } else if (!player.field_6252) {
            jabPredicted = false;
        }
    }

    private void predictJabAttack(class_746 player) {
        class_1799 spear = player.method_6047();
        float jabDamage = getSpearBaseDamage(spear);

        // Lunge加成
        int lungeLevel = getLungeLevel(spear);
        if (lungeLevel > 0) {
            // With lungeLevel 2, damage rises by 3.0 and the queued velocity is method_5720 scaled
            // by 1.0.
            jabDamage += lungeLevel * 1.5f;  // 预测冲刺伤害
            // 预测位移
            class_243 dashVelocity = player.method_5720().method_1021(lungeLevel * 0.5);
            actionQueue.offer(new PredictionAction(ActionType.JAB_ATTACK, dashVelocity, jabDamage));
        } else {
            // 普通jab
            actionQueue.offer(new PredictionAction(ActionType.JAB_ATTACK, class_243.field_1353, jabDamage));
        }
    }

    private void processActionQueue() {
        // The 500 ms sweep covers every entry, while syncWithServer removes only the head once it
        // is older than 200 ms.
        long currentTime = System.currentTimeMillis();

        // 清理旧预测（减少内存压力）
        actionQueue.removeIf(action -> currentTime - action.timestamp > 500);
    }

    private void syncWithServer() {
        if (!actionQueue.isEmpty()) {
            // 取最老的未确认预测
            PredictionAction oldest = actionQueue.peek();
            // Only the head is examined and at most one entry removed per call, so a backlog
            // drains one action per 50 ms interval until the 500 ms sweep catches the rest.
            if (System.currentTimeMillis() - oldest.timestamp > 200) {
                // 预测丢失，清除
                actionQueue.poll();
            }
        }
    }

    // ========== 工具方法 ==========
    private float getSpearBaseDamage(class_1799 spear) {
        // 简化的伤害计算
        if (spear.method_7909() == class_1802.field_22022) return 8.0f;
        if (spear.method_7909() == class_1802.field_8802) return 7.0f;
        if (spear.method_7909() == class_1802.field_8371) return 6.0f;
        if (spear.method_7909() == class_1802.field_8845) return 4.0f;
        if (spear.method_7909() == class_1802.field_8528) return 5.0f;
        // Any item not matched above, including one that passed isSpear only by its name, gets
        // 4.0.
        return 4.0f;
    }

    private int getLungeLevel(class_1799 spear) {
        // 简化实现，固定返回0
        return 0;
    }

    private boolean isSpear(class_1799 stack) {
        // 性能优化：按引用缓存判断结果
        if (stack != lastCheckedStack) {
            isSpearCached = stack.method_7909() == class_1802.field_8547 ||
                    stack.method_7909().toString().contains("spear");
            lastCheckedStack = stack;
        }
        return isSpearCached;
    }

    /**
     * Leaves the action queue and the isSpear cache untouched; only rollback also clears the
     * queue.
     */
    private void resetState() {
        chargeState = SpearChargeState.NONE;
        chargeStartTime = 0;
        chargeStartVelocity = class_243.field_1353;
        jabPredicted = false;
        predictedDamage = 0f;
    }

    /**
     * Drops the queued, unconfirmed actions and resets the charge and jab state, when a sync
     * arrives too late.
     */
    public void rollback() {
        actionQueue.clear();
        resetState();
    }

    // ========== 获取预测数据 ==========
    public SpearChargeState getChargeState() {
        return chargeState;
    }

    /**
     * Milliseconds since startCharge, or 0 when no charge is active.
     */
    public long getChargeDuration() {
        return chargeState != SpearChargeState.NONE ?
                System.currentTimeMillis() - chargeStartTime : 0;
    }

    public float getPredictedDamage() {
        return predictedDamage;
    }

    public boolean hasQueuedActions() {
        return !actionQueue.isEmpty();
    }

    public int getQueueSize() {
        return actionQueue.size();
    }
}
