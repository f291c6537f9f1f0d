/*
 * A Swing file filter that shows every directory and any file whose last dot-suffix matches the
 * extension, ignoring case. When a prefix is set, the name must also start with it.
 */
package prinerel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * recognize some image files
 */
class ImageFilter extends FileFilter 
{ 
   String prefix,extension,descript;

    public ImageFilter(String extension,String descript){
        this.extension=extension;
        this.descript=descript;
    }

     public ImageFilter(String prefix, String extension,String descript){
        this.prefix=prefix;
        this.extension=extension;
        this.descript=descript;
    }

   @Override
   public boolean accept(File file) { 
     if (file.isDirectory()){
         return true;
     }
     String fileName=file.getName();
     int index = fileName.lastIndexOf('.');
     // A name with no dot is rejected.
     if (index >= 0)  { 
       // The suffix keeps its dot, so the extension must include it: ".png" accepts "a.PNG".
       String type = fileName.substring(index);
       if (type.equalsIgnoreCase(extension)){
         if (prefix==null){
             return true;
         }
         // The prefix test is case-sensitive, unlike the extension test.
         if(fileName.startsWith(prefix)){
             return true;
         }
       }
     }
     return false;
   }

   @Override
   public String getDescription() { 
     return descript;
   } 
 }
