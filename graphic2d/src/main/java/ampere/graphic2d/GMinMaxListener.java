package ampere.graphic2d;

public interface GMinMaxListener {

  public void changeXYMinXYmax(double xMin, double yMin, double xMax, double yMax);
}
