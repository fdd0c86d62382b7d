/*
 * Binds the cart screen's item list to RecyclerView rows. The currency symbol and shop base URL
 * are read from settings once, in the constructor, so a change to either shows only in a new
 * adapter. Each bind writes the name, a labelled quantity and a formatted price, then has Picasso
 * load the item's first gallery image.
 */
package com.tellenix.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tellenix.R;
import com.tellenix.model.cartModel.CartItem;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.CustomBackground;
import com.tellenix.utils.SharedPreference;
import com.tellenix.view.MyCartActivity;

import java.util.List;

/**
 * The cart's rows: each item's name, quantity, price and first gallery image.
 */
public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.ViewHolder> {

    private MyCartActivity mActivity;
    private List<CartItem> mCartList;
    private String mCurrencySymbol, mBaseUrl;

    public MyCartAdapter(MyCartActivity activity, List<CartItem> cartList) {
        mActivity = activity;
        mCartList = cartList;
        mCurrencySymbol = SharedPreference.getInstance().getString(activity, "currency_symbol");
        mBaseUrl = SharedPreference.getInstance().getString(activity, "base_url");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.mycart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartItem cartItem = mCartList.get(position);
        holder.mName.setText(cartItem.getName());
        // qty is a Double and intValue drops any fraction, so 2.0 shows as "Qty 2".
        holder.mQuantity.setText(AppConstants.getTextString(mActivity, AppConstants.qtyText) + " " + cartItem.getQty().intValue());
        // The decimal count comes from CustomBackground.mPriceFormat: with 2 the pattern is
        // "%.2f", so a price of 12.5 shows as the symbol, a space and "12.50".
        holder.mPrice.setText(mCurrencySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartItem.getPrice()));
        // Items without gallery images keep the place holder.
        String image = null;
        if (cartItem.getImagelist().size() > 0) {
            // The file is appended straight after "product", so it must start with "/", and
            // base_url must end with "/".
            image = mBaseUrl + "pub/media/catalog/product" + cartItem.getImagelist().get(0).getMediaGalleyEntries().get(0).getFile();
        }
        // Every bind calls load, even with a null image, so a recycled row never keeps the
        // previous item's picture.
        Picasso.with(mActivity).load(image).placeholder(R.drawable.place_holder).into(holder.mImage);
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    /**
     * Finds the row's views once per inflated row, so later binds only set their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName, mQuantity, mPrice;
        ImageView mImage;

        ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.cart_item_name);
            mQuantity = view.findViewById(R.id.cart_item_quantity);
            mPrice = view.findViewById(R.id.cart_item_price);
            mImage = view.findViewById(R.id.cart_item_image);
        }
    }
}
