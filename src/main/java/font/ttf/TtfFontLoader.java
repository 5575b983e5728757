/*
 * Reads a TrueType file's table directory and name table to find the font's family name. It then
 * creates a Typeface from the file and caches it by that name. readFamilyName records each table's
 * offset by tag and seeks to the name table. It decodes Macintosh and Windows name records, keeps
 * the first family, subfamily, font name and full name, and returns the family. A cached family
 * returns without loading the file again.
 */
package font.ttf;

import android.graphics.Typeface;

import io.bytereader.ByteReader;
import io.bytereader.FixedRecord;
import util.io.bytereader.NameTag;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TtfFontLoader {
	/**
	 * Keyed by family name, so the first file seen for a family supplies its Typeface; access is
	 * not synchronized.
	 */
	public static Map<String, Typeface> typefaceCache = new HashMap<>();

	//parse family string
	public static String readFamilyName(String path) throws IOException {
		//Table_directory
		try (FileInputStream inputStream=new FileInputStream(path)) {
		Set<String> strings=new HashSet<>();
		ByteReader reader=new ByteReader(inputStream);
		// Skips the 4-byte sfnt version; the 6 bytes after the table count hold the standard
		// search fields, which are not needed here.
		reader.readByte();
		reader.readByte();
		reader.readByte();
		reader.readByte();
		int tableCount=reader.readUInt16();
		reader.skip(6L);
		Map<NameTag,FixedRecord> records=new HashMap<>();
		FixedRecord[] headers=new FixedRecord[tableCount];
		// Each table record is 16 bytes: tag, skipped checksum, offset kept in value, and a length
		// read and discarded.
		for (int i = 0; i < tableCount; i++) {
			headers[i]=new FixedRecord();
			FixedRecord header=headers[i];
			header.buffer[0]=reader.readSignedByte();
			header.buffer[1]=reader.readSignedByte();
			header.buffer[2]=reader.readSignedByte();
			header.buffer[3]=reader.readSignedByte();
			reader.skip(4L);
			header.value=reader.readUInt32();
			reader.readUInt32();
			records.put(new NameTag(new String(header.buffer,"ISO-8859-1")),headers[i]);
		}
		{
			records.put(NameTag.TABLE_DIRECTORY,new FixedRecord(0L, reader.position));
			NameTag oslk = NameTag.OS2_TABLE;
			// Values read from the OS/2 table are discarded; this only moves the reader.
			if (records.get(oslk) != null) {
				FixedRecord nf=records.get(oslk);
				if (nf != null) {
					reader.seek(nf.value+0L);
				}
				reader.readUInt16();
				reader.skip(2L);
				reader.readUInt16();
			}
			
		}
		//fontFamily
		NameTag ftk = NameTag.NAME_TABLE;
		FixedRecord nf=records.get(ftk);
		// The +2 skips the name table's format field; with no name table, reading continues from
		// the current position.
		if (nf != null) {
			reader.seek(nf.value+2L);
		}
		int startIdx;
		int count;
		{//read name
			int pivot=reader.position;
			count=reader.readUInt16();
			// pivot is table start plus 2, so this equals table start plus the string offset: a
			// table at 1000 with offset 78 gives 1078.
			startIdx=reader.readUInt16()+pivot-2;
			pivot+=4;
			String family="";
			String subfamily="";
			String font_name="";
			String fullname="";
			while (count-->0) {
				reader.seek(pivot);
				int platform = reader.readUInt16();
				int encoding = reader.readUInt16();
				int lang = reader.readUInt16();
				int id = reader.readUInt16();
				int length = reader.readUInt16();

				// Only platform 1 or 3 with encoding 0 or 1 is decoded; other records are skipped,
				// but pivot still advances.
				if((platform==1||platform == 3)&&(encoding==0 || encoding==1)){
					int recordOffset = reader.readUInt16();
					reader.seek(recordOffset+startIdx);

					String charset = "UTF-16BE";
					String decodedRec;
					if (platform==3) {
						int position = reader.position;
						// Bounds check against the file size before copying straight out of the
						// reader's buffer.
						if (length + position > reader.size) {
							throw new EOFException("Reached EOF, file size=" + reader.size);
						}
						byte[] bytes = new byte[length];
						System.arraycopy(reader.data, position, bytes, 0, length);
						reader.position += length;
						decodedRec = new String(bytes, "UTF-16BE");
					} else {
						int position = reader.position;
						if (length + position > reader.size) {
							throw new EOFException("Reached EOF, file size=" + reader.size);
						}
						byte[] bytes = new byte[length];
						System.arraycopy(reader.data, position, bytes, 0, length);
						reader.position += length;
						// a leading zero byte marks UTF-16 text in a Macintosh record
						if (length <= 0 || bytes[0] != 0) {
							charset = "ISO-8859-1";
						}
						decodedRec = new String(bytes, charset);
					}
					if (id == 0) {
						if (font_name.length()==0) {
							font_name=decodedRec;
							
						}
					}else if (id==1) {
						strings.add(decodedRec);
					}else if (id==2) {
						if (subfamily.length()==0) {
							subfamily=decodedRec;
						}
					}else if (id==4) {
						// The first ID 4 record sets family, and any later Windows record with
						// language 1033 replaces it.
						if (family.length()==0||(platform==3&&lang==1033)) {
							family=decodedRec;
						}
					}
					else if (id==6){
						if (fullname.length()==0) {
							fullname=decodedRec;
						}
						
					}else if (id==16){
						strings.add(decodedRec);
					}
					
				}
				
				// Name records are 12 bytes: six 16-bit fields.
				pivot+=6*2;
			}
			
			// With no ID 4 record, family stays empty and that empty string is the cache key.
			if (typefaceCache.containsKey(family)) {
				return family;
			}
			File mFile = new File(path);
			Typeface mTypeFace = Typeface.createFromFile(mFile);
			typefaceCache.put(family,mTypeFace);
			
			return family;
		}
		}
		
	}
}
