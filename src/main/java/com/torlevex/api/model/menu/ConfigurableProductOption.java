/*
 * Models one configurable product option group: a list of Option values with position, title,
 * subtitle, orientation, selected index and label, filled from JSON by Gson and sent through a
 * Parcel. Groups sort by position, while equality depends on id, selIndex and option contents,
 * ignoring option order. getOptions hands out a sorted copy of the options that is built on first
 * use and kept in tempOptions; setOptions drops that copy so the next read rebuilds it. clone
 * deep-copies the options so edits to a copy leave the source untouched. Parcel reading and
 * writing share a fixed field order, and tempOptions is never written.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import android.text.TextUtils;

public class ConfigurableProductOption
        implements Comparable<ConfigurableProductOption>, Cloneable, Parcelable, CustomizationDetailRawInterface,
        IProductDetail
{

    public static final Creator<ConfigurableProductOption> CREATOR = new Creator<ConfigurableProductOption>()
    {
        @Override
        public ConfigurableProductOption createFromParcel(Parcel source)
        {
            return new ConfigurableProductOption( source );
        }

        @Override
        public ConfigurableProductOption[] newArray(int size)
        {
            return new ConfigurableProductOption[size];
        }
    };
    @Expose
    @SerializedName ("options")
    private List<Option> options = null;
    @Expose
    @SerializedName ("id")
    private int id;
    /**
     * Lazily built sorted copy of options; it has no Gson annotations and is not parceled, so a
     * rebuilt object recreates it on demand.
     */
    private List<Option> tempOptions;
    @Expose
    @SerializedName ("position")
    private int position;
    @Expose
    @SerializedName ("title")
    private String title;
    @Expose
    @SerializedName ("subtitle")
    private String subtitle;
    @Expose
    @SerializedName ("orientation")
    private String orientation;
    @Expose
    @SerializedName ("selIndex")
    private int selIndex;
    @Expose
    @SerializedName ("label")
    private String label;

    public ConfigurableProductOption(Parcel in)
    {
        // Field order here must match writeToParcel exactly: id, position, title, subtitle,
        // orientation, selIndex, options, label.
        id = in.readInt();
        position = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        orientation = in.readString();
        selIndex = in.readInt();
        // A list written as null by writeTypedList comes back as null.
        options = in.createTypedArrayList(Option.CREATOR);
        label = in.readString();
    }

    @Override
    public int getOptionType() {
        return 1;
    }

    @Override
    public int compareTo(ConfigurableProductOption o)
    {
        // Orders by position ascending: positions 3 and 5 give -2, so the group at 3 sorts first.
        return position - o.getPosition();
    }

    /**
     * Lists of equal size count as equal unless two options share an id but differ by equals.
     * Order is ignored, and an option whose id is missing from the other list makes them unequal.
     */
    private boolean isOptionsEqual(List<Option> firstOptions, List<Option> secondOptions)
    {
        if (firstOptions == null && secondOptions == null)
        {
            return true;
        }
        if (firstOptions == null || secondOptions == null)
        {
            return false;
        }
        if (firstOptions.size() != secondOptions.size())
        {
            return false;
        }
        for (int index = 0; index < firstOptions.size(); index++)
        {
            Option firstOption = firstOptions.get( index );
            boolean found = false;

            for (int secondOptionIndex = 0; secondOptionIndex < secondOptions.size(); secondOptionIndex++)
            {
                // A matching id with differing contents ends the comparison at once.
                if ((firstOption.getId() == secondOptions.get( secondOptionIndex ).getId())
                        && !firstOption.equals( secondOptions.get( secondOptionIndex ) ))
                {
                    return false;
                }
                // found only needs one id match across the inner loop; with ids [1,2] against
                // [2,1], option 1 is found at inner index 1.
                found |= firstOption.getId() == secondOptions.get( secondOptionIndex ).getId();
            }
            if (!found)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly, so the clone starts out sharing options and any
        // cached tempOptions with this object.
        ConfigurableProductOption p = (ConfigurableProductOption) super.clone();

        if (p.getOptions() != null)
        {
            ArrayList<Option> options = new ArrayList<>();

            // Iterates the sorted view, so the clone's options list ends up in sorted order.
            for (Option option : p.getOptions())
            {
                // Each Option is cloned too, so changing an option on the copy does not touch the
                // source.
                options.add( (Option) option.clone() );
            }

            // setOptions also clears the tempOptions reference copied from the source, so the
            // clone builds its own cache from the new list.
            p.setOptions( options );
        }
        return p;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof ConfigurableProductOption))
        {
            return false;
        }
        ConfigurableProductOption that = (ConfigurableProductOption) o;
        // Compares id, selIndex and options only; hashCode uses id and selIndex, so equal objects
        // hash alike.
        return getId() == that.getId() && getSelIndex() == that.getSelIndex() && isOptionsEqual( options,
                that.options );
    }

    public int getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }

    public List<Option> getOptions()
    {
        // Builds the cache once; after that the same list is returned until setOptions resets it,
        // and later changes to the list passed in do not show.
        if (tempOptions == null && options != null)
        {
            if (options.size() > 0)
            {
                tempOptions = new ArrayList<>( options );

                // Sorts the copy by Option's natural order, leaving the options field in its
                // original order.
                Collections.sort( tempOptions );
            }
            else
            {
                tempOptions = new ArrayList<>( options );
            }
        }
        return tempOptions;
    }

    public String getOrientation()
    {
        // Null or empty both become "", so callers never receive null here.
        return TextUtils.isEmpty( orientation ) ? "" : orientation;
    }

    public int getPosition()
    {
        return position;
    }

    public int getSelIndex()
    {
        return selIndex;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( getSelIndex(), getId() );
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setOptions(List<Option> options)
    {
        this.options = options;
        // Clearing the cache makes the next getOptions build and sort a copy of the new list.
        this.tempOptions = null;
    }

    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setSelIndex(int selIndex)
    {
        this.selIndex = selIndex;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt( id );
        dest.writeInt( position );
        dest.writeString( title );
        dest.writeString( subtitle );
        dest.writeString( orientation );
        dest.writeInt( selIndex );
        // A null list is written as a marker that the constructor turns back into null.
        dest.writeTypedList( options );
        dest.writeString( label );
    }
}
