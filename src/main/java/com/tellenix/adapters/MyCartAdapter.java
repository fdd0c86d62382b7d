package com.tellenix.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellenix.model.cartModel.CartItem;
import com.tellenix.view.MyCartActivity;

import java.util.List;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.Holder> {
    public MyCartAdapter(MyCartActivity activity, List<CartItem> items) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
