/*
 * Shows one homework item received through the intent. The HomeWorkDetails object under hwObj
 * supplies the subject, submission date, description and attachment list, while the created date
 * and homework type arrive as separate string extras. The attachments fill a horizontal list in
 * which each file shows a PDF or image icon. Tapping the icon opens a viewer chosen from the file
 * name's extension.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.Model.HomeWorkFilesDetail;
import calrenor.io.shivanicollege.Utils.SomeAct;

public class StudentHWDetails extends AppCompatActivity {

    @BindView(R.id.tv_subName)
    TextView tvSubName;
    @BindView(R.id.tv_hwType)
    TextView tvHwType;
    @BindView(R.id.hw_created_by)
    TextView hwCreatedBy;
    @BindView(R.id.tv_submDate)
    TextView tvSubmDate;
    @BindView(R.id.tv_descp)
    TextView tvDescp;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;

    private static final String TAG = StudentHWDetails.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_hwdetails);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Class Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The lines below read this object directly, so every launching intent is expected to
        // carry it under hwObj.
        HomeWorkDetails hwobj = (HomeWorkDetails) getIntent().getSerializableExtra("hwObj");

        // Joining with an empty string turns the value into text, so a null subject name is shown
        // as the word null rather than throwing.
        tvSubName.setText("" + hwobj.getSubjectName());
        tvSubmDate.setText("Submit by " + hwobj.getSubmissionDate());
        hwCreatedBy.setText("Created On " + getIntent().getStringExtra("hwCreatedDate"));
        tvHwType.setText(getIntent().getStringExtra("homeworkType"));
        tvDescp.setText("" + hwobj.getHomeDetails());
        rvFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFile.setAdapter(new FileAdapter(hwobj.getFilesDetails()));
    }

    /**
     * Binds each attachment to an item_files row; rows are inflated from StudentHWDetails.this,
     * and icon clicks start other activities from it.
     */
    class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        List<HomeWorkFilesDetail> listFile;

        FileAdapter(List<HomeWorkFilesDetail> listFile) {
            this.listFile = listFile;

        }

        @Override
        public FileAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(StudentHWDetails.this).inflate(R.layout.item_files, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FileAdapter.ViewHolder viewHolder, final int position) {
            viewHolder.tvFilename.setText(listFile.get(position).getFileName());
            // The icon test ignores case, so any name containing .pdf gets the PDF icon and every
            // other file gets the image icon.
            if (listFile.get(position).getFileName().toLowerCase().contains(".pdf")) {
                viewHolder.ivFile.setImageResource(R.drawable.ic_pdf);
            } else {
                viewHolder.ivFile.setImageResource(R.drawable.ic_img_attachment);
            }
            // The click handler checks extensions in a fixed order (Word files, images, video,
            // then PDF) and stops at the first match; a name such as report.docx already matches
            // .doc.
            viewHolder.ivFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listFile.get(position).getFileName().contains(".doc") || listFile.get(position).getFileName().contains(".docx")) {
                        Intent intent = new Intent(StudentHWDetails.this, SomeAct.class);
                        // The file path is first encoded with slashes kept and placed in the
                        // download URL. That whole URL is then encoded again with :/?= kept, so it
                        // travels as one url parameter of the document viewer. For a path a
                        // b/c.doc the inner part becomes a%20b/c.doc, and the outer pass encodes
                        // its percent sign again as %25.
                        intent.putExtra("url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode("http://school.example/HomeWorkFileDownLoad?filePath=" + Uri.encode(listFile.get(position).getFilePath(), "/"), ":/?="));
                        startActivity(intent);
                    } else if (listFile.get(position).getFileName().contains(".png") || listFile.get(position).getFileName().contains(".jpg") ||
                            listFile.get(position).getFileName().contains(".jpeg") || listFile.get(position).getFileName().contains(".PNG") ||
                            listFile.get(position).getFileName().contains(".JPG") || listFile.get(position).getFileName().contains(".JPEG")) {
                        Intent intent = new Intent(StudentHWDetails.this, ImageDisplay.class);
                        // The image and video viewers receive the raw file path under path, not an
                        // encoded URL.
                        intent.putExtra("path", listFile.get(position).getFilePath());
                        startActivity(intent);
                    } else if (listFile.get(position).getFileName().contains(".mp4") || listFile.get(position).getFileName().contains(".MP4")) {

                        Intent intent = new Intent(StudentHWDetails.this, VideoDisplay.class);
                        intent.putExtra("path",listFile.get(position).getFilePath());
                        startActivity(intent);
                    } else if (listFile.get(position).getFileName().toLowerCase().contains(".pdf")) {
                        Intent intent = new Intent(StudentHWDetails.this, SomeAct.class);
                        intent.putExtra("url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode("http://school.example/HomeWorkFileDownLoad?filePath=" + Uri.encode(listFile.get(position).getFilePath(), "/"), ":/?="));
                        startActivity(intent);
                    } else {
                        Toast.makeText(StudentHWDetails.this,"Cannot Open this FileType",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return listFile.size();
        }

        /**
         * Holds the name text and file icon of one row; the click listener is set on the icon, not
         * on the whole row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvFilename;
            ImageView ivRemove;
            ImageView ivFile;

            public ViewHolder(View view) {
                super(view);
                tvFilename = (TextView) view.findViewById(R.id.tv_file_name);
                ivFile = (ImageView) view.findViewById(R.id.iv_file);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
