/*
 * Scans one sample folder for CSV exports and builds a Sample from the variant chosen by type. The
 * constructor records which ladder variants are present, so callers can test them before asking.
 * getSample lists the folder again and strips the variant suffix from each matching file name. It
 * loads the file ending in Ladder as the ladder curve, and loads as data curves the files whose
 * last underscore-separated part starts with Sample, sorted by that part, with cycling colours.
 * The returned Sample has no reference set.
 */
package prinerel.datas;

import ampere.util.primitives.TableElementExistException;

import java.awt.Color;
import java.io.File;
import java.util.Vector;

import prinerel.FileSorter;

public class SampleReader
{
    /**
     * Codes for getSample's type argument, matching the file name endings none, _aligned,
     * _aligned2, _aligned_negat and _aligned2_negat.
     */
    static int NORMAL = 0;
    static int ALIGNED = 1;
    static int ALIGNED2 = 2;
    static int ALIGNED_NEGAT = 3;
    static int ALIGNED2_NEGAT = 4;
    
	boolean existNormal = false;
	boolean existAligned = false;
	boolean existAligned2 = false;
	boolean existAlignedNegat = false;
	boolean existAligned2Negat = false;

	File directory;

	Color[] curveColors =
    {
		Color.BLUE,
		Color.CYAN,
		Color.GREEN,
		Color.MAGENTA,
		Color.ORANGE,
		Color.PINK,
		Color.RED,
		Color.YELLOW
    };
    
	/**
	 * Next colour to hand out; it is kept across getSample calls, so a second call on the same
	 * reader continues the cycle.
	 */
	int colorIndice = 0;
   
    public SampleReader(File directory)
    {
		this.directory = directory;

		File[] files = directory.listFiles();

		// listFiles returns null when the path cannot be listed as a directory; all flags then
		// stay false.
		if (files == null) return;
		
		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			String fileName = file.getName();
			
			// The endings are distinct (X_Ladder_aligned.csv does not end with Ladder.csv), so
			// each file sets at most one flag.
			if (fileName.endsWith("Ladder.csv"))
			{
				existNormal = true;
			}
			else if (fileName.endsWith("Ladder_aligned.csv"))
			{
				existAligned = true;
			}
			else if (fileName.endsWith("Ladder_aligned2.csv"))
			{
				existAligned2 = true;
			}
			else if (fileName.endsWith("Ladder_aligned_negat.csv"))
			{
				existAlignedNegat = true;
			}
			else if (fileName.endsWith("Ladder_aligned2_negat.csv"))
			{
				existAligned2Negat = true;
			}
		}
    }
    
	public boolean existNormal()
	{
		return existNormal;
	}

	public boolean existAligned()
	{
		return existAligned;
	}

	public boolean existAligned2()
	{
		return existAligned2;
	}

	public boolean existAlignedNegat()
	{
		return existAlignedNegat;
	}

	public boolean existAligned2Negat()
	{
		return existAligned2Negat;
	}

	/**
	 * Returns null when the folder cannot be listed or no ladder file of the chosen variant loads.
	 */
	public Sample getSample(int type) throws TableElementExistException
	{
		if (directory == null) return null;

		String repName = directory.getName();
		String repPath = directory.getAbsolutePath();
		
		DataSet ladderDataSet = null;

		Vector<File> csvFiles = new Vector<File>();
		Vector<String> csvFileNames = new Vector<String>();
		
		File[] files = directory.listFiles();
		
		if (files == null) return null;
		
		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			String fileName = file.getName();
			
			if (fileName.endsWith(".csv"))
			{
				// Each branch strips its own suffix length; _aligned.csv is 12 characters, so
				// X_Ladder_aligned.csv becomes X_Ladder. In NORMAL mode X_Ladder_aligned.csv
				// becomes X_Ladder_aligned, which neither ends in Ladder nor has a last part
				// starting with Sample, so it is ignored.
				if (type == ALIGNED && fileName.endsWith("_aligned.csv"))
				{
					fileName = fileName.substring(0, fileName.length()-12);
				}
				else if (type == ALIGNED2 && fileName.endsWith("_aligned2.csv"))
				{
					fileName = fileName.substring(0, fileName.length()-13);
				}
				else if (type == ALIGNED_NEGAT && fileName.endsWith("_aligned_negat.csv"))
				{
					fileName = fileName.substring(0, fileName.length()-18);
				}
				else if (type == ALIGNED2_NEGAT && fileName.endsWith("_aligned2_negat.csv"))
				{
					fileName = fileName.substring(0, fileName.length()-19);
				}
				else if (type == NORMAL && fileName.endsWith(".csv"))
				{
					fileName = fileName.substring(0, fileName.length()-4);
				}
				else 
				{
					continue;
				}
				
				if (fileName.endsWith("Ladder"))
				{
					try
					{
						// A file that fails to parse is ignored; if several ladder files load, the
						// last one listed wins.
						ladderDataSet = new DataSet(file);
					}
					catch (Exception ex)
					{
					}
				}
				else
				{
					// Only the part after the last underscore is kept as the sort key, so
					// run_Sample12 gives Sample12; names without an underscore are skipped.
					int index = fileName.lastIndexOf('_');
					if (index >= 0)
					{
						fileName = fileName.substring(index+1, fileName.length());
						if (fileName.startsWith("Sample"))
						{
							csvFiles.addElement(file);
							csvFileNames.addElement(fileName);
						}
					}
				}
			}
		}

		if (ladderDataSet == null)
		{
			return null;
		}
		
		FileSorter fileSorter = new FileSorter(csvFiles, csvFileNames);
		File[] sortedFiles = fileSorter.getSortedFiles();
		
		Vector<DataSet> vDatasSets = new Vector<DataSet>();
		
		for (int i = 0; i < sortedFiles.length; i++)
		{
			File file = sortedFiles[i];
			try
			{
				DataSet dataSet = new DataSet(file);
				
				// Colours cycle through the eight entries; a data file that fails to load is
				// dropped without using up a colour.
				dataSet.color = curveColors[colorIndice];
				colorIndice++;
				if (colorIndice >= curveColors.length) colorIndice = 0;
				
				vDatasSets.addElement(dataSet);
			}
			catch (Exception ex)
			{
			}
		}

        DataSet[] dataSets = new DataSet[vDatasSets.size()];
        vDatasSets.copyInto(dataSets);

		Sample sample = new Sample(repName, repPath, null, ladderDataSet, dataSets);
		return sample;
	}
}
