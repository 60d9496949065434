/*
 * Binds each CarEntity to a row and sends every tap on the check box, add, subtract or delete
 * control to the CheckInterface or ModifyCountInterface set by the owner, along with the row's
 * position. The adapter never changes an entry or the shown quantity itself; the callbacks receive
 * the quantity TextView to update. Both callbacks must be set before rows can be tapped, because
 * the listeners call them directly.
 */
package cn.nortebex.view.business.main.fragment.shoppingcar;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.MyBaseAdapter;
import cn.nortebex.entity.car.CarEntity;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;

import java.util.List;

/**
 * 购物车列表：勾选、加减数量、删除，都交给 CheckInterface / ModifyCountInterface 处理
 */
public class ShoppingCartAdapter extends MyBaseAdapter<CarEntity> {

    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * true 为结算状态，false 为编辑状态（显示删除按钮）
     */
    private boolean isShow = true;

    /**
     * Starts without a list; entries arrive later through setShoppingCartBeanList.
     */
    public ShoppingCartAdapter(FragmentActivity context) {
        super(context, null);
    }

    public void setShoppingCartBeanList(List<CarEntity> shoppingCartBeanList) {
        refreshList(shoppingCartBeanList);
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Switching mode redraws every visible row at once, so all delete buttons appear or vanish
     * together.
     */
    public void isShow(boolean flag) {
        isShow = flag;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is final because the add and subtract listeners read tvNum and ckChose from
        // it when tapped.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopping_cart, null);
            holder = new ViewHolder();
            holder.ckChose = (CheckBox) convertView.findViewById(R.id.ck_chose);
            holder.ivShowPic = (ImageView) convertView.findViewById(R.id.iv_show_pic);
            holder.tvCommodityName = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvSub = (TextView) convertView.findViewById(R.id.tv_sub);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarEntity bean = dataList.get(position);
        // Recycled rows still carry the previous item's values and listeners, so every one of them
        // is overwritten below.
        holder.ckChose.setChecked(bean.isChoosed());
        ImageLoadFactory.getInstance().loadImage(bean.getGoods().getPic_url(), holder.ivShowPic);
        holder.tvCommodityName.setText(bean.getGoods().getName());
        // min_price is passed to MoneyUtils.fenToYuan as a string and shown after a ￥ sign.
        holder.tvPrice.setText("￥" + MoneyUtils.fenToYuan("" + bean.getGoods().getMin_price()));
        holder.tvNum.setText(bean.getNumber() + "");
        // GONE rather than INVISIBLE, so in checkout mode the button takes no space.
        holder.tvDelete.setVisibility(isShow ? View.GONE : View.VISIBLE);

        // 回调里的 position 就是 shoppingCartBeanList 里的下标
        holder.ckChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked() here is the
                // new state.
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box is read at tap time, so the callback gets the tick as shown even
                // if the entry has not been updated yet.
                modifyCountInterface.doIncrease(position, holder.tvNum, holder.ckChose.isChecked());
            }
        });
        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, holder.tvNum, holder.ckChose.isChecked());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; removing the entry and refreshing the list are left
                // to the callback.
                modifyCountInterface.childDelete(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CheckBox ckChose;
        ImageView ivShowPic;
        TextView tvCommodityName;
        TextView tvPrice;
        TextView tvSub;
        TextView tvNum;
        TextView tvAdd;
        TextView tvDelete;
    }

    /**
     * 勾选
     */
    public interface CheckInterface {
        /**
         * @param position  元素位置
         * @param isChecked 是否选中
         */
        void checkGroup(int position, boolean isChecked);
    }

    /**
     * 改变数量和删除
     */
    public interface ModifyCountInterface {
        /**
         * @param showCountView 显示数量的 TextView
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }
}
