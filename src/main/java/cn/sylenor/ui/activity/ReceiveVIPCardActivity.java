package cn.sylenor.ui.activity;

/**
 * 领取会员卡
 */
public class ReceiveVIPCardActivity extends BaseActivity {
}
