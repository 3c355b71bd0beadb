// Stand-in for the system's storage documents provider (com.android.externalstorage.documents), which is
// part of Android on a phone and absent here: it serves the document ids "primary:<path>" from shared
// storage (Environment.getExternalStorageDirectory()) with real file work - query, open, create, delete.
package standin;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageDocumentsProvider extends DocumentsProvider {

	public static final String AUTHORITY = "com.android.externalstorage.documents";
	private static final String PRIMARY = "primary:";
	private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS};
	private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
		Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		// The base DocumentsProvider throws a SecurityException unless the provider is exported,
		// grants URI permissions and is guarded by MANAGE_DOCUMENTS; the stub forces these onto
		// whatever info it is given, where the system provider gets them from its manifest.
		info.exported = true;
		info.grantUriPermissions = true;
		info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
		super.attachInfo(context, info);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private static File root() {
		return Environment.getExternalStorageDirectory();
	}

	/** java.io.File drops doubled and trailing slashes, as the system provider does. */
	private static File fileFor(String documentId) throws FileNotFoundException {
		if (!documentId.startsWith(PRIMARY)) throw new FileNotFoundException("No root for " + documentId);
		return new File(root(), documentId.substring(PRIMARY.length()));
	}

	private static String documentIdFor(File file) {
		String rootPath = root().getAbsolutePath();
		String path = file.getAbsolutePath();
		return PRIMARY + (path.equals(rootPath) ? "" : path.substring(rootPath.length() + 1));
	}

	private static void addRow(MatrixCursor cursor, File file) {
		// Every file gets the type application/octet-stream here, whereas the system provider
		// derives a file's MIME type from its extension.
		int flags = Document.FLAG_SUPPORTS_DELETE | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
		cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentIdFor(file)).add(Document.COLUMN_DISPLAY_NAME, file.getName())
			.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
			.add(Document.COLUMN_FLAGS, flags).add(Document.COLUMN_SIZE, file.length()).add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
	}

	@Override
	public Cursor queryRoots(String[] projection) {
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
		cursor.newRow().add(Root.COLUMN_ROOT_ID, "primary").add(Root.COLUMN_DOCUMENT_ID, PRIMARY)
			.add(Root.COLUMN_TITLE, "Internal storage").add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD);
		return cursor;
	}

	@Override
	public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
		File file = fileFor(documentId);
		if (!file.exists()) throw new FileNotFoundException("Missing file for " + documentId);
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
		addRow(cursor, file);
		return cursor;
	}

	@Override
	public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException {
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
		File[] children = fileFor(parentDocumentId).listFiles();
		if (children != null) {
			for (File child : children) {
				addRow(cursor, child);
			}
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(documentId), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean isChildDocument(String parentDocumentId, String documentId) {
		try {
			String parent = fileFor(parentDocumentId).getAbsolutePath();
			String child = fileFor(documentId).getAbsolutePath();
			return child.equals(parent) || child.startsWith(parent + "/");
		} catch (FileNotFoundException e) {
			return false;
		}
	}

	@Override
	public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
		File file = new File(fileFor(parentDocumentId), displayName);
		try {
			boolean created = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdirs() : file.createNewFile();
			if (!created) throw new IllegalStateException("Failed to create " + file);
		} catch (IOException e) {
			throw new IllegalStateException("Failed to create " + file, e);
		}
		return documentIdFor(file);
	}

	@Override
	public void deleteDocument(String documentId) throws FileNotFoundException {
		File file = fileFor(documentId);
		if (!file.exists() || !delete(file)) throw new FileNotFoundException("Failed to delete " + documentId);
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
