package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the server's paths of the Me tab: the account's nickname (family/my/save), its
 * do-not-disturb hours (family/index/edit/disturbance), its call-notice switch for all devices
 * (family/robot/update/all/voicenotice; the device area answers get/all/voicenotice), feedback
 * (family/my/pubOpionion), the added services, their orders and the WeChat pay request
 * (family/addedService/*, family/familyCustomerSigning/*), wallets (family/recharge/accountBalance)
 * and the elders' work orders (family/elder/workOrder*). Tables: "accounts" (isEnableDisturbance
 * and enabledVoiceNotice 3801 on / 3802 off, disturbanceStarTime, disturbanceEndTime), "opinions",
 * "treaties" (the common one has isCommon 1), "addedServices" (by sysOrgId; isNeedRobot 3801 is
 * priced per robot), "serviceOrders" (paid turns true only on WeChat's pay notice, which does not
 * reach this machine), "serviceSignings" {serviceId (the order), sysAddedServiceId, deviceCodeSns},
 * "wxPayAccounts" {appid, partnerid, key} (the merchant), "wallets" {account (a phone), balance},
 * "workOrders", "workOrderItems", "workOrderTakes".
 */
class MineRoutes {

    /** The fee field of a service that each pay cycle charges: monthly, quarterly, half-yearly, yearly. */
    private static final Map<String, String> FEES = Map.of("12601", "serviceFee", "12602", "serviceFeePeriod",
            "12603", "serviceFeeHalfYear", "12604", "serviceFeeYear");

    MineRoutes(AppServer server) {
        State state = server.state;

        server.post("family/my/save", request -> {
            String name = request.field("name");
            if (!State.text(request.account, "id").equals(request.field("id"))) {
                return fail("无权修改该用户", "");
            }
            if (name == null || name.isBlank()) {
                return fail("昵称不能为空", "");
            }
            request.account.addProperty("name", name);
            return ok(new JsonPrimitive("保存成功"));
        });

        server.post("family/index/edit/disturbance", request -> {
            String enabled = request.field("isEnableDisturbance");
            String start = request.field("disturbanceStarTime");
            String end = request.field("disturbanceEndTime");
            if (!onOff(enabled) || !isTime(start) || !isTime(end)) {
                return fail("参数有误", "");
            }
            request.account.addProperty("isEnableDisturbance", Integer.parseInt(enabled));
            request.account.addProperty("disturbanceStarTime", start);
            request.account.addProperty("disturbanceEndTime", end);
            return ok(new JsonPrimitive("设置成功"));
        });

        // Off silences every device of the account's elders; on is the account's switch only, each
        // device being turned on again on its own page.
        server.post("family/robot/update/all/voicenotice", request -> {
            String value = request.field("enabledVoiceNotice");
            if (!onOff(value)) {
                return fail("参数有误", "");
            }
            if (value.equals("3802")) {
                for (JsonObject elder : HomeRoutes.elders(state, request.account)) {
                    for (String table : List.of("robots", "devices")) {
                        state.where(table, "elderInfoId", State.text(elder, "id")).forEach(device -> device.addProperty("enabledVoiceNotice", 3802));
                    }
                }
            }
            request.account.addProperty("enabledVoiceNotice", Integer.parseInt(value));
            return ok(new JsonPrimitive("设置成功"));
        });

        // The new opinion's id, under which the app then files its photos.
        server.post("family/my/pubOpionion", request -> {
            String opinion = request.field("opinion");
            if (opinion == null || opinion.isBlank()) {
                return fail("反馈内容不能为空", "");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            row.addProperty("opinion", opinion);
            row.addProperty("telephone", request.field("telephone"));
            row.add("createId", request.account.get("id"));
            row.addProperty("createTime", now());
            state.rows("opinions").add(row);
            return ok(row.get("id"));
        });

        server.get("family/addedService/treaty/common", request -> ok(state.find("treaties", "isCommon", "1")));

        server.post("family/addedService/list/byOrgId", request -> ok(list(state.where("addedServices", "sysOrgId", request.field("orgId")))));

        // The signings of the elder's paid orders.
        server.post("family/familyCustomerSigning/serviceList", request -> {
            List<JsonObject> signings = new ArrayList<>();
            for (JsonObject order : state.where("serviceOrders", "beneficiaryId", request.field("beneficiaryId"))) {
                if (order.get("paid").getAsBoolean()) {
                    signings.addAll(state.where("serviceSignings", "serviceId", State.text(order, "id")));
                }
            }
            return ok(list(signings));
        });

        server.post("family/familyCustomerSigning/serviceById", request -> {
            JsonObject order = state.find("serviceOrders", "id", request.field("id"));
            return order == null ? fail("订单不存在", "") : ok(order);
        });

        // An unpaid order of the chosen services (robots for those priced per robot) for one of the
        // account's elders, at the amount the pay cycle gives.
        server.post("family/addedService/submit", request -> {
            String elderId = request.field("elderId");
            String fee = FEES.get(request.field("paymentMethod"));
            JsonArray chosen = request.body.getAsJsonArray("addedServiceDevices");
            if (HomeRoutes.elders(state, request.account).stream().noneMatch(elder -> State.text(elder, "id").equals(elderId))) {
                return fail("长者不存在", "");
            }
            if (state.find("treaties", "treatyId", request.field("treatyId")) == null) {
                return fail("协议不存在", "");
            }
            if (fee == null || chosen == null || chosen.isEmpty()) {
                return fail("参数有误", "");
            }
            String orderId = UUID.randomUUID().toString().replace("-", "");
            BigDecimal amount = BigDecimal.ZERO;
            List<JsonObject> signings = new ArrayList<>();
            for (JsonElement element : chosen) {
                JsonObject item = element.getAsJsonObject();
                JsonObject service = state.find("addedServices", "addedServiceId", State.text(item, "addedServiceId"));
                if (service == null || !State.text(service, "sysOrgId").equals(request.field("sysOrgId"))) {
                    return fail("服务不存在", "");
                }
                List<String> robots = new ArrayList<>();
                for (JsonElement robotId : item.getAsJsonArray("deviceCodeSnList")) {
                    JsonObject robot = state.find("robots", "id", robotId.getAsString());
                    if (robot == null || !elderId.equals(State.text(robot, "elderInfoId"))) {
                        return fail("机器人不属于该长者", "");
                    }
                    robots.add(robotId.getAsString());
                }
                boolean perRobot = "3801".equals(State.text(service, "isNeedRobot"));
                if (perRobot && robots.isEmpty()) {
                    return fail("请选择要签约的机器人", "");
                }
                amount = amount.add(service.get(fee).getAsBigDecimal().multiply(BigDecimal.valueOf(perRobot ? robots.size() : 1)));
                JsonObject signing = new JsonObject();
                signing.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                signing.addProperty("serviceId", orderId);
                signing.add("sysAddedServiceId", service.get("addedServiceId"));
                signing.addProperty("deviceCodeSns", String.join(",", robots));
                signings.add(signing);
            }
            if (amount.compareTo(new BigDecimal(request.field("amount"))) != 0) {
                return fail("订单金额有误", "");
            }
            String now = now();
            JsonObject order = new JsonObject();
            order.addProperty("id", orderId);
            order.add("amount", new JsonPrimitive(amount));
            order.addProperty("beneficiaryId", elderId);
            order.addProperty("beneficiaryName", request.field("elderName"));
            order.addProperty("paymentMethod", Integer.parseInt(request.field("paymentMethod")));
            order.add("signatoryId", request.account.get("id"));
            order.add("signatoryName", request.account.get("name"));
            order.addProperty("sysOrgId", request.field("sysOrgId"));
            order.addProperty("treatyId", request.field("treatyId"));
            order.addProperty("treatySigningDate", now.substring(0, 10));
            order.addProperty("enableStatus", 3801);
            order.addProperty("validStatus", 3802);
            order.addProperty("paid", false);
            for (JsonObject row : signings) {
                row.add("createId", request.account.get("id"));
                row.addProperty("createTime", now);
                row.add("modifyId", request.account.get("id"));
                row.addProperty("modifyTime", now);
                state.rows("serviceSignings").add(row);
            }
            order.add("createId", request.account.get("id"));
            order.addProperty("createTime", now);
            state.rows("serviceOrders").add(order);
            return ok(new JsonPrimitive(orderId));
        });

        // WeChat's app-pay parameters for an unpaid order, signed with the merchant's key: the
        // order's prepay id is what WeChat's pay notice would later name.
        server.post("family/addedService/wxAppPay", request -> {
            JsonObject order = state.find("serviceOrders", "id", request.field("orderId"));
            if (order == null) {
                return fail("订单不存在", "");
            }
            if (order.get("paid").getAsBoolean()) {
                return fail("订单已支付", "");
            }
            JsonObject merchant = state.rows("wxPayAccounts").get(0);
            JsonObject signMap = new JsonObject();
            signMap.add("appid", merchant.get("appid"));
            signMap.add("partnerid", merchant.get("partnerid"));
            // The prepay id is made up on this machine. A real WeChat app payment uses one that
            // WeChat's unified order issues, and this stub never requests one, so the id it signs
            // and stores is one WeChat never issued.
            signMap.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            signMap.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            signMap.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            signMap.addProperty("signType", "MD5");
            signMap.addProperty("sign", md5("appid=" + State.text(signMap, "appid") + "&noncestr=" + State.text(signMap, "nonceStr")
                    + "&package=Sign=WXPay&partnerid=" + State.text(signMap, "partnerid") + "&prepayid=" + State.text(signMap, "prepayid")
                    + "&timestamp=" + State.text(signMap, "timeStamp") + "&key=" + State.text(merchant, "key")));
            order.add("prepayId", signMap.get("prepayid"));
            JsonObject data = new JsonObject();
            data.add("prepay_id", signMap.get("prepayid"));
            data.add("signMap", signMap);
            data.addProperty("type", "APP");
            return ok(data);
        });

        server.get("family/recharge/accountBalance", request -> {
            JsonObject wallet = state.find("wallets", "account", request.field("account"));
            return wallet == null ? fail("账户不存在", "") : ok(wallet.get("balance"));
        });

        // The elder's work orders, newest first; completionStatus 11800 is all of them.
        server.post("family/elder/workOrderList", request -> {
            String status = request.field("completionStatus");
            List<JsonObject> orders = state.where("workOrders", "elderId", request.field("elderId"));
            orders.removeIf(order -> !"11800".equals(status) && !State.text(order, "completionStatus").equals(status));
            orders.sort(Comparator.comparing((JsonObject order) -> State.text(order, "createTime")).reversed());
            return ok(list(orders));
        });

        server.post("family/elder/workOrderItemList", request -> ok(list(state.where("workOrderItems", "workOrderId", request.field("workOrderId")))));

        // An item with its order's served person and the takes of the item.
        server.post("family/elder/workOrderItemDetail", request -> {
            JsonObject item = state.find("workOrderItems", "workOrderItemId", request.field("workOrderItemId"));
            if (item == null) {
                return fail("工单不存在", "");
            }
            JsonObject order = state.find("workOrders", "workOrderId", State.text(item, "workOrderId"));
            JsonObject detail = item.deepCopy();
            detail.add("servedPersonName", order.get("servedPersonName"));
            detail.add("servedPersonTel", order.get("servedPersonTel"));
            detail.add("takeLists", list(state.where("workOrderTakes", "workOrderItemId", State.text(item, "workOrderItemId"))));
            return ok(detail);
        });
    }

    private static boolean onOff(String value) {
        return "3801".equals(value) || "3802".equals(value);
    }

    private static boolean isTime(String value) {
        return value != null && value.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
