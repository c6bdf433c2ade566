// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): an activity whose back press goes
// through onBackPressedSupport.
package me.yokeyword.fragmentation;

public interface ISupportActivity {
    void onBackPressedSupport();
}
