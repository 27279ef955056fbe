/*
 * Shows four fixed tutorial pages, each with a bundled image loaded through Picasso and a title
 * and description taken from string resources. The item count is fixed at 4, and the page content
 * is chosen only by position, with no backing data. The three view fields are shared state that
 * each bind overwrites.
 */
package app.ticketing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class TutorialAdapter extends RecyclerView.Adapter {
   /**
    * These fields are reassigned on every bind, so after a bind they point at the most recently
    * bound page's views, not at a particular position.
    */
   public ImageView mTutorialImageView;
   public TextView mTutorialTitle;
   public TextView mTutorialDescription;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = holder.itemView;
      this.mTutorialImageView = itemView.findViewById(R.id.tutorialImageView);
      this.mTutorialTitle = itemView.findViewById(R.id.tutorialTitleTextView);
      this.mTutorialDescription = itemView.findViewById(R.id.tutorialDescriptionTextVIew);
      RequestCreator request;
      // Each position 0 to 3 matches exactly one of these four independent checks. It picks the
      // slider image and the title and description strings with the matching ordinal.
      if (position == 0) {
         request = Picasso.get().load(R.raw.slider_001);
         // fit makes Picasso wait for the ImageView's size and scale the image to it, and
         // centerCrop then crops the overflow.
         request.fit();
         request.centerCrop();
         request.into(this.mTutorialImageView, null);
         this.mTutorialTitle.setText(itemView.getResources().getText(R.string.tutorial_text_title_one));
         this.mTutorialDescription.setText(itemView.getResources().getText(R.string.tutorial_text_description_one));
      }

      if (position == 1) {
         request = Picasso.get().load(R.raw.slider_002);
         request.fit();
         request.centerCrop();
         request.into(this.mTutorialImageView, null);
         this.mTutorialTitle.setText(itemView.getResources().getText(R.string.tutorial_text_title_two));
         this.mTutorialDescription.setText(itemView.getResources().getText(R.string.tutorial_text_description_two));
      }

      if (position == 2) {
         request = Picasso.get().load(R.raw.slider_003);
         request.fit();
         request.centerCrop();
         request.into(this.mTutorialImageView, null);
         this.mTutorialTitle.setText(itemView.getResources().getText(R.string.tutorial_text_title_three));
         this.mTutorialDescription.setText(itemView.getResources().getText(R.string.tutorial_text_description_three));
      }

      if (position == 3) {
         request = Picasso.get().load(R.raw.slider_004);
         request.fit();
         request.centerCrop();
         request.into(this.mTutorialImageView, null);
         this.mTutorialTitle.setText(itemView.getResources().getText(R.string.tutorial_text_title_four));
         this.mTutorialDescription.setText(itemView.getResources().getText(R.string.tutorial_text_description_four));
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_tutorial_page, parent, false, "from(parent.context)\n   …t,\n                false)");
      return new TutorialHolder(view);
   }

   @Override
   public int getItemCount() {
      // Fixed at 4 to match the four position checks, so every position RecyclerView binds gets
      // content.
      return 4;
   }

   public static final class TutorialHolder extends RecyclerView.ViewHolder {
      public TutorialHolder(View itemView) {
         super(itemView);
      }
   }
}
