/*
 * Maps a numeric jump type to an activity and its extras, then starts it from the given context.
 * Every type except 3 goes through the one intent built here; type 3 hands off to
 * VideoDetailActivity.launch and returns. Types 21 and 22, and any value outside 1 to 27, fall to
 * the default branch and start nothing. The link goes into whichever extra the target reads: gid,
 * cid, video_url, nid or from; types 7 to 26 do not use it.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store.sdk.live.mediastreaming.LiveStreamingActivity;
import com.belrerel.store.sdk.live.mediastreaming.playback.BeanRechargeListActivity;
import com.belrerel.store.sdk.live.mediastreaming.playback.MyGiftBillListActivity;
import com.belrerel.store.ui.activity.AddressActivity;
import com.belrerel.store.ui.activity.ApplyJoinActivity;
import com.belrerel.store.ui.activity.CommonGoodsListActivity;
import com.belrerel.store.ui.activity.DistributionManagementActivity;
import com.belrerel.store.ui.activity.DistributionRankingActivity;
import com.belrerel.store.ui.activity.DistributionRecordsActivity;
import com.belrerel.store.ui.activity.FranchiseManagementActivity;
import com.belrerel.store.ui.activity.GoodsDetailsActivity;
import com.belrerel.store.ui.activity.MyOrderActivity;
import com.belrerel.store.ui.activity.RechargeFlowActivity;
import com.belrerel.store.ui.activity.RechargeHydropowerActivity;
import com.belrerel.store.ui.activity.RechargeMobilePhoneActivity;
import com.belrerel.store.ui.activity.RechargeQQCurrencyActivity;
import com.belrerel.store.ui.activity.RechargeRecordListActivity;
import com.belrerel.store.ui.activity.shopkeeper.ShopkeeperBindingProductActivity;
import com.belrerel.store.ui.activity.shopkeeper.ShopkeeperFunctionActivity;
import com.belrerel.store.ui.activity.shopkeeper.ShopkeeperWithdrawalsActivity;
import com.belrerel.store.ui.activity.shopkeeper.ShopkeeperWithdrawalsRecordActivity;
import com.belrerel.store.ui.activity.videoplayer.VideoDetailActivity;
import com.belrerel.store.ui.activity.videoplayer.VideoPlayerNewsActivity;
import com.belrerel.store.ui.activity.videoplayer.VideoPlayerTwoActivity;
import com.belrerel.store.ui.activity.videoplayer.VideoPlayerWebActivity;

/**
 * Opens the screen that a jump type from the server's data names (banners, home and mine
 * columns, links into the app). The link is the screen's argument: a goods id, a category id,
 * a video id or address, a news id; most screens need none. An unknown type opens nothing.
 */
public class PageJumper {

    /**
     * The context may be an activity or any other Context. A null link is simply put into the
     * extras of the types that read it.
     */
    public static void openPage(Context context, int type, String link) {
        // Only the default branch leaves this unassigned, and it returns before the value is read;
        // every other branch either sets it or returns.
        Class<?> target;
        Intent intent = new Intent();
        switch (type) {
            case 1: target = GoodsDetailsActivity.class; intent.putExtra("gid", link); break;
            case 2:
                target = CommonGoodsListActivity.class;
                // The "from" value of 1 and the empty title are the same for every category jump;
                // only the category id comes from the link.
                intent.putExtra("from", "1");
                intent.putExtra("cid", link);
                intent.putExtra("title", "");
                break;
            case 3:
                // The detail page takes its input from static fields, not from extras.
                VideoDetailActivity.launch(context, KSYunMediaPlayer.STATE_NORMAL, "", "", link);
                return;
            // Type 4 treats the link as the video's address, while types 5 and 6 both pass it as a
            // news id, each to its own screen.
            case 4: target = VideoPlayerTwoActivity.class; intent.putExtra("video_url", link); break;
            case 5: target = VideoPlayerNewsActivity.class; intent.putExtra("nid", link); break;
            case 6: target = VideoPlayerWebActivity.class; intent.putExtra("nid", link); break;
            case 7: target = LiveStreamingActivity.class; break;
            case 8: target = RechargeMobilePhoneActivity.class; break;
            case 9: target = RechargeQQCurrencyActivity.class; break;
            case 10: target = RechargeFlowActivity.class; break;
            case 11: target = RechargeHydropowerActivity.class; break;
            case 12: target = ApplyJoinActivity.class; break;
            case 13: target = FranchiseManagementActivity.class; break;
            case 14: target = DistributionManagementActivity.class; break;
            case 15: target = DistributionRecordsActivity.class; break;
            case 16: target = DistributionRankingActivity.class; break;
            case 17: target = MyOrderActivity.class; break;
            case 18: target = AddressActivity.class; break;
            case 19: target = ShopkeeperWithdrawalsActivity.class; break;
            case 20: target = ShopkeeperWithdrawalsRecordActivity.class; break;
            case 23: target = ShopkeeperBindingProductActivity.class; break;
            case 24: target = ShopkeeperFunctionActivity.class; break;
            case 25: target = BeanRechargeListActivity.class; break;
            // The type extra of "1" is fixed here, and the link is ignored.
            case 26: target = MyGiftBillListActivity.class; intent.putExtra("type", "1"); break;
            // The link names the kind of records, as the top-up screens' "from": 1 water and
            // electricity, 4 phone, 5 data plan, 7 QQ coins.
            case 27: target = RechargeRecordListActivity.class; intent.putExtra("from", link); break;
            // Unknown types return before any intent is started, so an unrecognised value from the
            // server opens nothing.
            default: return;
        }
        intent.setClass(context, target);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
