/*
 * RecyclerView adapter that shows a sender and a receiver for each DataObject in the list it is
 * given, and reports row taps through a single listener. The listener lives in a static field, so
 * setting it on any instance replaces it for every adapter and holder, and it outlives any one
 * adapter. Each holder registers itself as its row's click handler when created and forwards the
 * tapped row's adapter position.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.DataObject;

import java.util.ArrayList;

public class UpdateInfoAdapter extends RecyclerView.Adapter<UpdateInfoAdapter.UpdateInfoHolder> {
    public ArrayList<DataObject> items;
    public static OnItemClickListener clickListener;

    public UpdateInfoAdapter(ArrayList<DataObject> items){
        this.items = items;
    }

    @Override
    public UpdateInfoHolder onCreateViewHolder(ViewGroup parent,  int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_updateinfo, parent, false);

        return new UpdateInfoHolder(v);
    }

    @Override
    public void onBindViewHolder( UpdateInfoHolder holder, int position){
        // The item at this position is looked up separately for each field, so both reads come
        // from the same list entry only if the list is unchanged between them.
        holder.senderView.setText(items.get(position).getSender());
        holder.receiverView.setText(items.get(position).getReceiver());
    }

    @Override
    public int getItemCount(){
        return items.size();
    }
    
    public void setClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public static class UpdateInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView senderView, receiverView;

        public UpdateInfoHolder(View itemView){
            super(itemView);
            CardView cv = (CardView) itemView.findViewById(R.id.updateInfo_cardView);
            senderView  = (TextView) itemView.findViewById(R.id.sender);
            receiverView = (TextView) itemView.findViewById(R.id.receiver);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View itemView){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has been
            // removed but layout has not yet caught up, so the listener can receive -1.
            clickListener.onItemClick(getAdapterPosition(), itemView);
        }
    }
    
    public static OnItemClickListener getClickListener(){
        return clickListener;
    }

    public interface OnItemClickListener{
        public void onItemClick(int position, View v);
    }

}
