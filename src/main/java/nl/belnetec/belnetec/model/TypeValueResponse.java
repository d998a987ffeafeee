/*
 * Holds the lookup lists of genres, music types and price ranges, each read back as an empty list
 * when missing. The ById methods scan the matching list in order and return a blank entry when
 * nothing matches, so callers always get an object. Genre and DefaultType are inner classes, so
 * each instance belongs to an enclosing TypeValueResponse.
 */
package nl.belnetec.belnetec.model;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ResourceHelper;

public class TypeValueResponse {

    private List<Genre> genres;
    private List<DefaultType> music_types;
    private List<DefaultType> price_ranges;

    public List<DefaultType> getPriceRanges() {
        return price_ranges == null ? new ArrayList<DefaultType>() : price_ranges;
    }

    public List<DefaultType> getMusicType() {
        return music_types == null ? new ArrayList<DefaultType>() : music_types;
    }

    public List<Genre> getGenres() {
        return genres == null ? new ArrayList<Genre>() : genres;
    }

    public Genre getGenreById(String code) {
        for (Genre genre : getGenres()) {
            // The code must not be null, since equals is called on it. When ids repeat, the first
            // genre with an equal id wins.
            if (code.equals(genre.getId())) {
                return genre;
            }
        }

        // A fresh Genre has only null fields, so its id and name read as empty strings and its
        // icon and background as NONE.
        return new Genre();
    }

    public DefaultType getMusicTypeById(String code) {
        for (DefaultType musicType : getMusicType()) {
            if (code.equals(musicType.getId())) {
                return musicType;
            }
        }

        return new DefaultType();
    }

    public DefaultType getPriceRangesById(String code) {
        for (DefaultType priceRange : getPriceRanges()) {
            if (code.equals(priceRange.getId())) {
                return priceRange;
            }
        }

        return new DefaultType();
    }

    public class Genre {
        String id;
        String name;
        String icon;
        String background;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getIcon() {
            // Builds the image address from the base_url string resource, so an icon value of
            // rock.png gives base_url followed by uploads/genre/rock.png. A null icon gives the
            // marker NONE.
            return icon == null ? "NONE" : ResourceHelper.getString(R.string.base_url) + "uploads/genre/" + icon;
        }

        public String getBackground() {
            // Follows the same address rule as getIcon, applied to the background value.
            return background == null ? "NONE" : ResourceHelper.getString(R.string.base_url) + "uploads/genre/" + background;
        }
    }

    public class DefaultType {
        String id;
        String name;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }
    }
}
