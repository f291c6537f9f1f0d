/*
 * align reworks each alignable measure set in two passes. First it fits a function from the set's
 * x to the reference x and interpolates through it. Then it fits the intermediate set's x against
 * its own y and interpolates again, storing the result back in the array. The inner classes are
 * non-static, so creating them needs a publi instance.
 */
package prinerel;

public class publi {

    public class PolynomialSplineFunction {
    }

    public class SetOfMeasure {
        public double[] x;
        public double[] y;

        public boolean isAlignable() {
            // Returns true, so align processes every entry.
            return true;
        }
    }
    
    // stub: always returns null
    public PolynomialSplineFunction getAlignFunction(double[] x, double[] y) {
        return null;
    }

        // stub: always returns null
        public double[] findPeaks(SetOfMeasure setOfMeasure_ref) {
            return null;
        }

        // stub: always returns null
        public SetOfMeasure interpolate(SetOfMeasure source, PolynomialSplineFunction psf) {
            return null;
        }

        public void align(SetOfMeasure[] tab_SetOfMeasure, SetOfMeasure setOfMeasure_ref) {
            for (int i = 0; i < tab_SetOfMeasure.length; i++) {
                SetOfMeasure setOfMeasure = tab_SetOfMeasure[i];
                if (setOfMeasure.isAlignable()) {
                    PolynomialSplineFunction psf1=getAlignFunction(setOfMeasure.x,setOfMeasure_ref.x);
                    SetOfMeasure setOfMeasure_tmp=interpolate(setOfMeasure,psf1);
                    // The second fit uses the intermediate set's own x and y, not the reference.
                    PolynomialSplineFunction psf2=getAlignFunction(setOfMeasure_tmp.x,setOfMeasure_tmp.y);
                    // The caller's array is changed in place, so the original entries are
                    // replaced.
                    tab_SetOfMeasure[i]=interpolate(setOfMeasure_tmp,psf2);
                }
            }
        }
}
