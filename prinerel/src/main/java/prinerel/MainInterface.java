package prinerel;

import prinerel.datas.Sample;

/** Spécifie les fonctions accessibles par les différents objets
 */
public interface MainInterface {
    public void updateButtons(boolean ladderAligned, boolean traceAligned, int i, Sample sample);
    public void saveConfig(String currentDirectory);
    public boolean verifyLicence();
    public void reinitLicence();
    public void showLicence();
}
