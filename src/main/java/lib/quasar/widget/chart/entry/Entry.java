package lib.quasar.widget.chart.entry;

/**
 * Describes one chart data entry
 *
 */

public interface Entry {

    /**
     * Get color of dot circle
     *
     * @return Dot color
     */
    int getDotColor();

    /**
     * Get all values of this entry
     *
     * @return Array data of data
     */
    float[] getValues();

    /**
     * Get axis-x item
     *
     * @return Axis-x item
     */
    String getAxisX();


    /**
     * Get axis-y item
     *
     * @return Axis-y item
     */
    float getValue();

    /**
     * Get max y-axis value
     *
     * @return Max y-axis value
     */
    float getAxisYMax();

    /**
     * Get min y-axis value
     *
     * @return Min y-axis value
     */
    float getAxisYMin();

    /**
     * Get name
     *
     * @return Name
     */
    String getName();

    /**
     * Get Min Warning
     *
     * @return min warning value
     */
    float getWarningMin();

    /**
     * Get Max Warning
     *
     * @return max warning value
     */
    float getWarningMax();

    /**
     * 显示单位
     *
     * @return unit
     */
    String getUnit();

}
